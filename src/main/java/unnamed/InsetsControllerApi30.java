package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/** API 30 and up: goes through the window's WindowInsetsController. */
public class InsetsControllerApi30 implements InsetsController {
    public final Window window;
    public final DecorViewHandle decor;

    public InsetsControllerApi30(Window window, DecorViewHandle decor) {
        this.window = window;
        this.decor = decor;
    }

    @Override
    public void prepareHide() {
        window.getInsetsController().setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void hide(int types) {
        window.getInsetsController().hide(types);
    }

    @Override
    public void show(int types) {
        window.getInsetsController().show(types);
    }
}
