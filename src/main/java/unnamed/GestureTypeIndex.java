package unnamed;

/** Maps a single-bit gesture flag 1..512 to its slot 0..9 in GestureRectsHolder. */
public final class GestureTypeIndex {
    private GestureTypeIndex() {
    }

    public static int indexOf(int gesture) {
        return Integer.numberOfTrailingZeros(gesture);
    }
}
