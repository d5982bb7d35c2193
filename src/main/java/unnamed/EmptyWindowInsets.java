package unnamed;

import android.view.WindowInsets;

/** The platform's consumed insets, returned while InsetsAnimationHelper holds insets back. */
public final class EmptyWindowInsets {
    private EmptyWindowInsets() {
    }

    public static WindowInsets get() {
        return WindowInsets.CONSUMED;
    }
}
