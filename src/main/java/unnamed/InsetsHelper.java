package unnamed;

import android.util.Log;

/** Small helpers shared by the insets, id and activity classes. */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void showError(String message) {
        Log.e("InsetsHelper", message);
    }

    public static void showFailure(String message) {
        Log.w("InsetsHelper", message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
