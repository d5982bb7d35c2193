// Stand-in for the Flutter engine's reply object: hands each answer to the Dart side's listener.
package unnamed;

public class ReplyResult implements PendingResult {
    public interface Listener {
        void reply(String method, Object value, String code, String message, boolean notImplemented);
    }

    private final String method;
    private final Listener listener;

    public ReplyResult(String method, Listener listener) {
        this.method = method;
        this.listener = listener;
    }

    @Override
    public void success(Object value) {
        listener.reply(method, value, null, null, false);
    }

    @Override
    public void error(String code, String message, Object details) {
        listener.reply(method, null, code, message, false);
    }

    @Override
    public void notImplemented() {
        listener.reply(method, null, null, null, true);
    }
}
