package unnamed;

import ai.norrivia.MainActivity;

/** Ends a skill transfer with an error: mode 1 for an export, mode 2 for an import. */
public final class ErrorReplyTask implements Runnable {
    public final MainActivity activity;
    public final FlutterResult callback;
    public final Exception exception;
    public final int mode;

    public ErrorReplyTask(MainActivity activity, FlutterResult callback, Exception exception, int mode) {
        this.activity = activity;
        this.callback = callback;
        this.exception = exception;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.importing = false;
        String code = mode == 1 ? "directory_export_failed" : "directory_import_failed";
        callback.error(code, exception.getMessage(), null);
    }
}
