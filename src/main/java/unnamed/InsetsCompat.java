/*
 * Immutable left/top/right/bottom inset value with field-wise equality, built directly or from a
 * platform Insets. All-zero values collapse to one shared EMPTY instance.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {

    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int l, int t, int r, int b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    /**
     * Returns the shared EMPTY for (0,0,0,0), so callers get the same object for every zero inset;
     * any other values allocate a new one.
     */
    public static InsetsCompat of(int l, int t, int r, int b) {
        if (l == 0 && t == 0 && r == 0 && b == 0) {
            return EMPTY;
        }

        return new InsetsCompat(l, t, r, b);
    }

    /**
     * Reads each side and goes through of, so a platform Insets of all zeros
     * maps to EMPTY.
     */
    public static InsetsCompat fromPlatform(Insets insets) {
        return of(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InsetsCompat other = (InsetsCompat) o;
        if (bottom != other.bottom) {
            return false;
        }
        if (left != other.left) {
            return false;
        }
        if (right != other.right) {
            return false;
        }

        return top == other.top;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in left, top, right, bottom order; for example,
        // (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
