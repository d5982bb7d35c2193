package unnamed;

/** A byte array with a read position. */
public final class ParsableByteArray {
    public final byte[] data;
    public int position;

    public ParsableByteArray(int length) {
        data = new byte[length];
    }
}
