package unnamed;

import android.util.Log;

/** Logs errors. */
public final class Logger {
    private Logger() {
    }

    public static void error(String message) {
        Log.e("Logger", message);
    }
}
