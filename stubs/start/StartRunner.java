// Start runner: plays the Dart side of the app. Robolectric launches the real MainActivity; each line
// of the calls file named by -Dcalls (`channel method {json arguments} [local path]`) goes through the
// stand-in channel, a picker that the app starts is answered with a document (226) or tree URI over
// the local path (cancelled when the line names none), and every reply is printed as it arrives.
// In the arguments, $cache is the app's cache directory and $token the last token replied. A line
// `stage name [local folder]` makes cache/name with a copy of the folder, as the Dart side stages files.
// At the end the activity is closed, as a user leaving the app does.
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import ai.norrivia.MainActivity;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.WindowInsets;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    private int replies;
    private String token = "";

    private void print(String line, Object value, String code, String message, boolean notImplemented) {
        replies++;
        if (value instanceof Map<?, ?> map && map.get("token") != null) {
            token = (String) map.get("token");
        }
        String reply = notImplemented ? "notImplemented"
                : code != null ? "error " + code + ": " + message : "success " + value;
        System.out.println(line + " -> " + reply);
    }

    private void await(int expected) throws InterruptedException {
        for (int i = 0; i < 1000 && replies < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        LocalDocumentsProvider.root = new File("/");
        ProviderInfo info = new ProviderInfo();
        info.authority = LocalDocumentsProvider.AUTHORITY;
        Robolectric.buildContentProvider(LocalDocumentsProvider.class).create(info);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("MainActivity started");
        for (String line : Files.readAllLines(Path.of(System.getProperty("calls")))) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2 || parts[0].startsWith("#")) {
                continue;
            }
            String rest = parts.length > 2 ? parts[2] : "";
            if (parts[0].equals("stage")) {
                Path staged = activity.getCacheDir().toPath().resolve(parts[1]);
                Files.createDirectories(staged);
                if (!rest.isEmpty()) {
                    try (Stream<Path> files = Files.walk(Path.of(rest))) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            Path target = staged.resolve(Path.of(rest).relativize(file).toString());
                            if (!Files.exists(target)) {
                                Files.copy(file, target);
                            }
                        }
                    }
                }
                continue;
            }
            rest = rest.replace("$cache", activity.getCacheDir().getPath()).replace("$token", token);
            int end = rest.lastIndexOf('}') + 1;
            Map<String, Object> arguments = new Gson().fromJson(end > 0 ? rest.substring(0, end) : "{}", Map.class);
            String local = rest.substring(end).trim();
            String label = parts[0] + " " + parts[1];
            int expected = replies + 1;
            activity.channels.invoke(parts[0], new MethodCall(parts[1], arguments),
                    new ReplyResult(parts[1], (method, value, code, message, notImplemented) ->
                            print(label, value, code, message, notImplemented)));
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.requestCode >= 224 && started.requestCode <= 226) {
                String id = "root:" + new File(local).getAbsolutePath().substring(1);
                Uri uri = started.requestCode == 226
                        ? DocumentsContract.buildDocumentUri(LocalDocumentsProvider.AUTHORITY, id)
                        : DocumentsContract.buildTreeDocumentUri(LocalDocumentsProvider.AUTHORITY, id);
                boolean cancelled = local.isEmpty();
                System.out.println(label + " picker " + started.requestCode
                        + (cancelled ? " cancelled" : " answered with " + local));
                shadowOf(activity).receiveResult(started.intent,
                        cancelled ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(uri));
            } else if (started != null) {
                System.out.println(label + " started " + started.intent);
            }
            await(expected);
            if (parts[0].endsWith("/system_ui")) {
                int visible = activity.getWindow().getInsetsController().getRequestedVisibleTypes();
                System.out.println(label + " status bar visible " + ((visible & WindowInsets.Type.statusBars()) != 0)
                        + ", navigation bar visible " + ((visible & WindowInsets.Type.navigationBars()) != 0));
            }
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("MainActivity closed");
    }
}
