package unnamed;

import java.util.Objects;

/** NAL unit constants and a null-safe equality. */
public final class NalConstants {
    /** The bytes of a NAL unit header. */
    public static final int HEADER_BYTES = 2;

    private NalConstants() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
