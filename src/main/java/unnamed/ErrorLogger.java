package unnamed;

import android.util.Log;

/** Logs a message followed by the value that it is about. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void reportValue(Object value, String message) {
        Log.e("ErrorLogger", message + value);
    }
}
