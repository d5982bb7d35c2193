package unnamed;

/** Replies on the main looper: mode 14 succeeds with the value, mode 13 fails the directory import. */
public final class ReplyRunnable implements Runnable {
    public final int mode;
    public final FlutterResult callback;
    public final Object value;

    public ReplyRunnable(int mode, FlutterResult callback, Object value) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        if (mode == 14) {
            callback.success(value);
        } else {
            callback.error("directory_import_failed", ((Exception) value).getMessage(), null);
        }
    }
}
