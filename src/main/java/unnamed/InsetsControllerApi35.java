package unnamed;

import android.view.Window;

/** API 35 and up: the same WindowInsetsController calls as API 30. */
public final class InsetsControllerApi35 extends InsetsControllerApi30 {
    public InsetsControllerApi35(Window window, DecorViewHandle decor) {
        super(window, decor);
    }
}
