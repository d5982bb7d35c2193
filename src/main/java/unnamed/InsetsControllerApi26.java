package unnamed;

import android.view.Window;

/** API 26 to 29: the same system-UI visibility flags as the legacy controller. */
public final class InsetsControllerApi26 extends InsetsControllerLegacy {
    public InsetsControllerApi26(Window window, DecorViewHandle decor) {
        super(window, decor);
    }
}
