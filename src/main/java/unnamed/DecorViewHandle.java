package unnamed;

import android.view.View;

/** The window's decor view, for the system-UI visibility flags. */
public final class DecorViewHandle {
    public final View view;

    public DecorViewHandle(View view) {
        this.view = view;
    }
}
