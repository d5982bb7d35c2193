/*
 * Loads primary and secondary gesture rectangles from a config into arrays of ten slots, one per
 * gesture flag, at construction. The no-argument constructor uses a default GestureConfig.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class GestureRectsHolder {

    public final Rect[][] secondaryRects;
    public final Rect[][] primaryRects;

    public GestureRectsHolder(GestureConfig gestureConfig) {
        this.primaryRects = new Rect[10][];
        this.secondaryRects = new Rect[10][];
        this.loadRects(gestureConfig);
    }

    public GestureRectsHolder() {
        this(new GestureConfig());
    }

    public void loadRects(GestureConfig gestureConfig) {
        // Doubling from 1 to 512 visits ten single-bit flags, one for each array slot.
        for (int gesture = 1; gesture <= 512; gesture <<= 1) {
            List<Rect> rects = gestureConfig.source.getPrimaryRects(gesture);
            int index = GestureTypeIndex.indexOf(gesture);

            this.primaryRects[index] = rects.toArray(new Rect[rects.size()]);

            // Gesture 8 has no secondary rectangles, so its secondary slot stays null.
            if (gesture != 8) {
                List<Rect> secondaryRectsList = gestureConfig.source.getSecondaryRects(gesture);

                this.secondaryRects[index] =
                        secondaryRectsList.toArray(new Rect[secondaryRectsList.size()]);
            }
        }
    }

    public final void reset() {
    }

    public abstract GestureConfig getConfig();
}
