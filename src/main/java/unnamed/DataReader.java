package unnamed;

/** A source of bytes: read returns the count read, or -1 at the end. */
public interface DataReader {
    int read(byte[] buffer, int offset, int length);
}
