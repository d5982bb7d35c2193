package unnamed;

import android.graphics.Color;

/** Caption colours by style 0..6. */
public final class Cea608Colors {
    public static final int[] COLORS = {
            Color.WHITE, Color.GREEN, Color.BLUE, Color.CYAN, Color.RED, Color.YELLOW, Color.MAGENTA
    };

    private Cea608Colors() {
    }
}
