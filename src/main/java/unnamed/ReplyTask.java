package unnamed;

import ai.norrivia.MainActivity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Mode 2 copies a picked backup document into the cache directory off the main thread and replies
 * with the copy's path on the main looper; mode 3 ends an export on the main looper.
 */
public final class ReplyTask implements Runnable {
    public final MainActivity activity;
    public final Object subject;
    public final FlutterResult callback;
    public final int mode;

    public ReplyTask(MainActivity activity, Uri document, FlutterResult callback, int mode) {
        this(activity, (Object) document, callback, mode);
    }

    public ReplyTask(MainActivity activity, FlutterResult callback, Map reply, int mode) {
        this(activity, (Object) reply, callback, mode);
    }

    private ReplyTask(MainActivity activity, Object subject, FlutterResult callback, int mode) {
        this.activity = activity;
        this.subject = subject;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            activity.importing = false;
            callback.success(subject);
            return;
        }
        String path = null;
        Exception failure = null;
        try {
            File output = new File(activity.getCacheDir(), "backup_import_" + System.currentTimeMillis());
            try (InputStream input = activity.getContentResolver().openInputStream((Uri) subject);
                    OutputStream out = new FileOutputStream(output)) {
                if (input == null) {
                    throw new IllegalStateException("Unable to read selected document.");
                }
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            path = output.getPath();
        } catch (Exception exception) {
            failure = exception;
        }
        String copied = path;
        Exception error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            // onDestroy has already answered and cleared the field when the activity closed.
            if (activity.pendingBackupImport != callback) {
                return;
            }
            activity.pendingBackupImport = null;
            if (error == null) {
                callback.success(copied);
            } else {
                callback.error("backup_import_failed", error.getMessage(), null);
            }
        });
    }
}
