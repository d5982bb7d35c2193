package unnamed;

import android.graphics.Insets;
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

    public static int left(Insets insets) {
        return insets.left;
    }

    public static int top(Insets insets) {
        return insets.top;
    }

    public static int right(Insets insets) {
        return insets.right;
    }

    public static int bottom(Insets insets) {
        return insets.bottom;
    }
}
