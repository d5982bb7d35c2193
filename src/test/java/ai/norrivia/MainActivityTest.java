/*
 * Drives the activity's method channels under Robolectric against a documents provider backed by a
 * temporary folder, then checks replies, copied files and activity fields. The call helper invokes
 * a channel method and records each reply as value, error code, message and not-implemented flag.
 * Methods that answer later are collected by awaitReply, which pumps the main looper. Picker flows
 * need a fixed order: a call starts a picker activity, pick answers it with a URI, and only then
 * does the asynchronous reply arrive. The tests cover skill directory copy, scan and export,
 * backup import, APK install, system bar toggles, import limits and failure of pending replies on
 * destroy.
 */
package ai.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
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
import org.robolectric.android.controller.ActivityController;
import unnamed.ImportCounts;
import unnamed.LocalDocumentsProvider;
import unnamed.MethodCall;
import unnamed.ReplyResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final List<Object[]> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // setup() moves the activity through its lifecycle to resumed before any channel is
        // called.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // root is static, so each test points it at a new temporary folder before the provider is
        // built; files written under it are what the picker URIs resolve to.
        LocalDocumentsProvider.root = folder.newFolder("tree");
        // The authority in ProviderInfo lets URIs built with LocalDocumentsProvider.AUTHORITY
        // reach this provider instance.
        ProviderInfo info = new ProviderInfo();
        info.authority = LocalDocumentsProvider.AUTHORITY;
        Robolectric.buildContentProvider(LocalDocumentsProvider.class).create(info);
    }

    private Object[] call(String channel, String method, Map<String, Object> arguments) {
        // The count before the call is the index a synchronous reply lands at; if the method
        // answers later or not at all, null is returned and the reply is left in replies for
        // awaitReply.
        int before = replies.size();
        activity.channels.invoke(channel, new MethodCall(method, arguments),
                new ReplyResult(method, (m, value, code, message, notImplemented) ->
                        replies.add(new Object[]{value, code, message, notImplemented})));
        return replies.size() > before ? replies.get(before) : null;
    }

    /**
     * Polls at most 500 times, 10 ms apart (about five seconds), idling the main looper each time
     * so replies posted from worker threads run; if no reply reached index by then, replies.get
     * throws.
     */
    private Object[] awaitReply(int index) throws InterruptedException {
        for (int i = 0; i < 500 && replies.size() <= index; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return replies.get(index);
    }

    /**
     * A tree URI for document id root:, the top of the provider's folder.
     */
    private Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(LocalDocumentsProvider.AUTHORITY, "root:");
    }

    /**
     * Answers the next intent the activity started for a result with RESULT_OK and the given URI
     * as data.
     */
    private void pick(int requestCode, Uri uri) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(started != null);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void closeSkillDirectoryAndUnknownMethod() {
        // Closing with no token succeeds with a null value and no error code; an unknown method
        // sets the not-implemented flag, slot 3 of the recorded reply.
        Object[] closed = call("ai.norrivia/skills", "closeSkillDirectory", Map.of());
        assertNull(closed[0]);
        assertNull(closed[1]);
        assertEquals(true, call("ai.norrivia/skills", "nope", Map.of())[3]);
    }

    @Test
    public void pickAndCopyDirectoryCopiesAllowedFiles() throws Exception {
        // Of the five files only notes.txt and sub/more.md are copied, giving fileCount 2 and
        // directoryCount 1 for sub, while image.png and .env are left out.
        File root = LocalDocumentsProvider.root;
        Files.writeString(new File(root, "notes.txt").toPath(), "hello");
        Files.writeString(new File(root, "image.png").toPath(), "x");
        Files.writeString(new File(root, ".env").toPath(), "secret");
        new File(root, "sub").mkdir();
        Files.writeString(new File(root, "sub/more.md").toPath(), "more");
        // The call itself returns null because its reply only comes after the picker result.
        assertNull(call("ai.norrivia/skills", "pickAndCopyDirectory", Map.of()));
        pick(224, tree());
        Object[] reply = awaitReply(0);
        // The error message serves as the assertion text, so a failed copy shows why.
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
        // Fullscreen hides every system bar with swipe-to-show behaviour, disabling it makes them
        // visible again, and hiding the status bar leaves navigation bars visible; a missing
        // enabled argument gives invalid_fullscreen_state.
        Object[] reply = call("ai.norrivia/system_ui", "setFullscreen", Map.of("enabled", true));
        assertNull(reply[1]);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        // Masking with systemBars yields 0 only when all system bars are requested hidden.
        assertEquals(0, controller.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        call("ai.norrivia/system_ui", "setFullscreen", Map.of("enabled", false));
        assertEquals(WindowInsets.Type.systemBars(), controller.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        call("ai.norrivia/system_ui", "setStatusBarHidden", Map.of("enabled", true));
        int bars = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
        assertEquals(WindowInsets.Type.navigationBars(), controller.getRequestedVisibleTypes() & bars);
        assertEquals("invalid_fullscreen_state", call("ai.norrivia/system_ui", "setFullscreen", Map.of())[1]);
    }

    private File write(File root, String path, String text) throws Exception {
        File file = new File(root, path);
        // Parent folders are created first so nested paths such as alpha/scripts/run.py can be
        // written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    @Test
    public void pickBackupCopiesTheDocumentIntoTheCache() throws Exception {
        write(LocalDocumentsProvider.root, "backup.zip", "backup");
        // The first pickBackup waits on the picker and the second, made while it is pending, is
        // refused at once; that refusal is reply 0, so the copied file's path is reply 1.
        assertNull(call("ai.norrivia/backup", "pickBackup", Map.of()));
        assertEquals("backup_import_busy", call("ai.norrivia/backup", "pickBackup", Map.of())[1]);
        pick(226, DocumentsContract.buildDocumentUri(LocalDocumentsProvider.AUTHORITY, "root:backup.zip"));
        File copy = new File((String) awaitReply(1)[0]);
        // Canonical files are compared so path aliases of the cache dir do not fail the check that
        // the copy sits directly inside it.
        assertEquals(activity.getCacheDir().getCanonicalFile(), copy.getParentFile().getCanonicalFile());
        assertEquals("backup", Files.readString(copy.toPath()));
        assertNull(activity.pendingBackupImport);
    }

    @Test
    public void installApkStartsTheInstallerThroughTheFileProvider() throws Exception {
        File apk = write(activity.getCacheDir(), "update/app.apk", "PK");
        // A path to an existing file replies true and starts an ACTION_VIEW through the update
        // file provider authority; a blank path gives invalid_path, and a missing file still
        // replies true but starts nothing.
        assertEquals(true, call("ai.norrivia/update", "installApk", Map.of("path", apk.getPath()))[0]);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("ai.norrivia.update_file_provider", installer.getData().getAuthority());
        assertEquals("invalid_path", call("ai.norrivia/update", "installApk", Map.of("path", " "))[1]);
        assertEquals(true, call("ai.norrivia/update", "installApk", Map.of("path", apk.getPath() + ".missing"))[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scanCopyAndCloseSkillDirectory() throws Exception {
        File root = LocalDocumentsProvider.root;
        write(root, "alpha/SKILL.md", "# Alpha");
        write(root, "alpha/scripts/run.py", "print(1)");
        write(root, "alpha/node_modules/dep.py", "x");
        write(root, "node_modules/skip.py", "x");
        Map<String, Object> policy = Map.of("ignored", List.of("node_modules"), "scriptExtensions", List.of("py"));
        // A scan whose arguments lack scriptExtensions fails at once and takes reply 0, so the
        // scan result is reply 1, the wrong-token copy is reply 2 and the real copy is reply 3.
        assertEquals("directory_import_failed",
                call("ai.norrivia/skills", "scanSkillDirectory", Map.of("ignored", List.of()))[1]);
        assertNull(call("ai.norrivia/skills", "scanSkillDirectory", policy));
        pick(224, tree());
        Map<?, ?> scanned = (Map<?, ?>) awaitReply(1)[0];
        List<?> skills = (List<?>) scanned.get("skills");
        // Only alpha holds a SKILL.md, so one skill is found, and its script list holds
        // scripts/run.py but not the file under node_modules.
        assertEquals(1, skills.size());
        assertEquals(List.of("scripts/run.py"), ((Map<?, ?>) skills.get(0)).get("scripts"));
        File output = new File(activity.getCacheDir(), "exampleapp_skill_import_1");
        output.mkdirs();
        Map<String, Object> copy = Map.of("token", scanned.get("token"), "id", "alpha", "path", output.getPath());
        assertEquals("skill_package_unavailable", call("ai.norrivia/skills", "copySkillPackage",
                Map.of("token", "other", "id", "alpha", "path", output.getPath()))[1]);
        assertNull(call("ai.norrivia/skills", "copySkillPackage", copy));
        Map<?, ?> copied = (Map<?, ?>) awaitReply(3)[0];
        // fileCount 2 counts SKILL.md and scripts/run.py; alpha/node_modules is ignored by the
        // policy and not created in the output.
        assertEquals(2, copied.get("fileCount"));
        assertEquals("print(1)", Files.readString(new File(output, "scripts/run.py").toPath()));
        assertTrue(!activity.importing && !new File(output, "node_modules").exists());
        // A close with a foreign token leaves the session open; only the scan's own token clears
        // activeImport, after which the same copy request is refused as unavailable.
        call("ai.norrivia/skills", "closeSkillDirectory", Map.of("token", "other"));
        assertTrue(activity.activeImport != null);
        call("ai.norrivia/skills", "closeSkillDirectory", Map.of("token", scanned.get("token")));
        assertNull(activity.activeImport);
        assertEquals("skill_package_unavailable", call("ai.norrivia/skills", "copySkillPackage", copy)[1]);
    }

    @Test
    public void exportSkillDirectoryWritesTheStagedTree() throws Exception {
        File staged = new File(activity.getCacheDir(), "exampleapp_skill_export_1");
        write(staged, "alpha/SKILL.md", "# Alpha");
        write(staged, "notes.txt", "new");
        write(LocalDocumentsProvider.root, "notes.txt", "old and longer");
        // Passing the cache dir itself instead of a staged folder is refused; while the export
        // waits on its picker, a second export and a directory import are both refused as busy.
        assertEquals("invalid_export_files", call("ai.norrivia/skills", "exportSkillDirectory",
                Map.of("path", activity.getCacheDir().getPath()))[1]);
        assertNull(call("ai.norrivia/skills", "exportSkillDirectory", Map.of("path", staged.getPath())));
        assertEquals("directory_export_busy", call("ai.norrivia/skills", "exportSkillDirectory",
                Map.of("path", staged.getPath()))[1]);
        assertEquals("directory_import_busy", call("ai.norrivia/skills", "pickAndCopyDirectory", Map.of())[1]);
        pick(225, tree());
        // The three synchronous refusals are replies 0 to 2, so the export result is reply 3;
        // fileCount 2 counts alpha/SKILL.md and notes.txt.
        Map<?, ?> exported = (Map<?, ?>) awaitReply(3)[0];
        assertEquals(2, exported.get("fileCount"));
        // The target's notes.txt was longer than the new text, so reading exactly new shows it was
        // fully replaced, not overwritten in place.
        assertEquals("new", Files.readString(new File(LocalDocumentsProvider.root, "notes.txt").toPath()));
        assertTrue(new File(LocalDocumentsProvider.root, "alpha/SKILL.md").isFile());
        assertTrue(!activity.importing);
    }

    @Test
    public void closingTheActivityFailsPendingRepliesAndDeletesTheStagedExport() throws Exception {
        File staged = new File(activity.getCacheDir(), "exampleapp_skill_export_2");
        write(staged, "notes.txt", "x");
        call("ai.norrivia/backup", "pickBackup", Map.of());
        call("ai.norrivia/skills", "exportSkillDirectory", Map.of("path", staged.getPath()));
        // Destroying the activity answers the pending backup pick with backup_import_closed and
        // the pending export with directory_export_failed, in call order.
        controller.pause().stop().destroy();
        assertEquals("backup_import_closed", replies.get(0)[1]);
        assertEquals("directory_export_failed", replies.get(1)[1]);
        // Deletion of the staged folder may finish after destroy returns, so the test waits up to
        // about five seconds for it.
        for (int i = 0; i < 500 && staged.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(!staged.exists());
    }

    @Test
    public void importLimitsAndExtensionFilter() throws Exception {
        // The limits are inclusive: 4096 files and 67,108,864 bytes (64 MiB) pass, while one more
        // file or one more byte throws IllegalStateException.
        ImportCounts counts = new ImportCounts();
        counts.fileCount = 4096;
        counts.totalBytes = 67_108_864L;
        MainActivity.checkImportLimits(counts);
        counts.fileCount++;
        assertThrows(IllegalStateException.class, () -> MainActivity.checkImportLimits(counts));
        counts.fileCount = 1;
        counts.totalBytes++;
        assertThrows(IllegalStateException.class, () -> MainActivity.checkImportLimits(counts));
        write(LocalDocumentsProvider.root, "a.TXT", "a");
        write(LocalDocumentsProvider.root, "b.csv", "b");
        write(LocalDocumentsProvider.root, "c", "c");
        // An extension entry padded with spaces and a leading dot still selects a.TXT, and the
        // empty entry selects neither b.csv nor the extensionless c, so one file is copied.
        call("ai.norrivia/skills", "pickAndCopyDirectory", Map.of("extensions", List.of(" .TXT ", "")));
        pick(224, tree());
        Map<?, ?> result = (Map<?, ?>) awaitReply(0)[0];
        assertEquals(1, result.get("fileCount"));
        assertTrue(new File((String) result.get("path"), "a.TXT").isFile());
    }
}
