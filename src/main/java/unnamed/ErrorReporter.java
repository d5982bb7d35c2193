package unnamed;

import android.util.Log;

/** Logs a problem that has no other effect. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }
}
