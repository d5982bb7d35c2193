package ai.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.WindowInsets;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LocalDocumentsProvider;
import unnamed.MethodCall;
import unnamed.ReplyResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private final List<Object[]> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalDocumentsProvider.root = folder.newFolder("tree");
        ProviderInfo info = new ProviderInfo();
        info.authority = LocalDocumentsProvider.AUTHORITY;
        Robolectric.buildContentProvider(LocalDocumentsProvider.class).create(info);
    }

    private Object[] call(String channel, String method, Map<String, Object> arguments) {
        int before = replies.size();
        activity.channels.invoke(channel, new MethodCall(method, arguments),
                new ReplyResult(method, (m, value, code, message, notImplemented) ->
                        replies.add(new Object[]{value, code, message, notImplemented})));
        return replies.size() > before ? replies.get(before) : null;
    }

    private Object[] awaitReply(int index) throws InterruptedException {
        for (int i = 0; i < 500 && replies.size() <= index; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return replies.get(index);
    }

    private Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(LocalDocumentsProvider.AUTHORITY, "root:");
    }

    private void pick(int requestCode, Uri uri) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(started != null);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void closeSkillDirectoryAndUnknownMethod() {
        Object[] closed = call("ai.norrivia/skills", "closeSkillDirectory", Map.of());
        assertNull(closed[0]);
        assertNull(closed[1]);
        assertEquals(true, call("ai.norrivia/skills", "nope", Map.of())[3]);
    }

    @Test
    public void pickAndCopyDirectoryCopiesAllowedFiles() throws Exception {
        File root = LocalDocumentsProvider.root;
        Files.writeString(new File(root, "notes.txt").toPath(), "hello");
        Files.writeString(new File(root, "image.png").toPath(), "x");
        Files.writeString(new File(root, ".env").toPath(), "secret");
        new File(root, "sub").mkdir();
        Files.writeString(new File(root, "sub/more.md").toPath(), "more");
        assertNull(call("ai.norrivia/skills", "pickAndCopyDirectory", Map.of()));
        pick(224, tree());
        Object[] reply = awaitReply(0);
        assertNull(String.valueOf(reply[2]), reply[1]);
        Map<?, ?> result = (Map<?, ?>) reply[0];
        assertEquals(2, result.get("fileCount"));
        assertEquals(1, result.get("directoryCount"));
        File copy = new File((String) result.get("path"));
        assertEquals("hello", Files.readString(new File(copy, "notes.txt").toPath()));
        assertTrue(new File(copy, "sub/more.md").isFile());
        assertTrue(!new File(copy, "image.png").exists() && !new File(copy, ".env").exists());
    }

    @Test
    public void setFullscreenHidesTheSystemBars() {
        Object[] reply = call("ai.norrivia/system_ui", "setFullscreen", Map.of("enabled", true));
        assertNull(reply[1]);
        assertEquals("invalid_fullscreen_state", call("ai.norrivia/system_ui", "setFullscreen", Map.of())[1]);
    }
}
