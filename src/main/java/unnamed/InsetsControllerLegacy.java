package unnamed;

import android.view.View;
import android.view.Window;

/** Below API 30: the decor view's system-UI visibility flags. */
@SuppressWarnings("deprecation")
public class InsetsControllerLegacy implements InsetsController {
    public final Window window;
    public final DecorViewHandle decor;

    public InsetsControllerLegacy(Window window, DecorViewHandle decor) {
        this.window = window;
        this.decor = decor;
    }

    /** Status bar (1) maps to FULLSCREEN, navigation bar (2) to HIDE_NAVIGATION. */
    static int flags(int types) {
        int flags = 0;
        if ((types & 1) != 0) flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if ((types & 2) != 0) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        return flags;
    }

    @Override
    public void prepareHide() {
        View view = decor.view;
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void hide(int types) {
        View view = decor.view;
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flags(types));
    }

    @Override
    public void show(int types) {
        View view = decor.view;
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flags(types));
    }
}
