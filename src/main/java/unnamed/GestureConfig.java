package unnamed;

import android.graphics.Rect;

import java.util.List;

/** Where GestureRectsHolder reads each gesture's rectangles; the default source has none. */
public class GestureConfig {
    public interface Source {
        List<Rect> getPrimaryRects(int gesture);

        List<Rect> getSecondaryRects(int gesture);
    }

    public Source source = new Source() {
        @Override
        public List<Rect> getPrimaryRects(int gesture) {
            return List.of();
        }

        @Override
        public List<Rect> getSecondaryRects(int gesture) {
            return List.of();
        }
    };
}
