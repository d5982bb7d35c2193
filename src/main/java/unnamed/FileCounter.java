package unnamed;

/** Counts the files that an export has written. */
public final class FileCounter {
    public int count;
}
