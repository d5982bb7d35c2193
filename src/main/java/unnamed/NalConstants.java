package unnamed;

/** NAL unit constants. */
public final class NalConstants {
    /** The bytes of a NAL unit header. */
    public static final int HEADER_BYTES = 2;

    private NalConstants() {
    }
}
