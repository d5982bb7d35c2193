package unnamed;

/** Running totals of one import, checked by MainActivity.checkImportLimits. */
public final class ImportCounts {
    public int fileCount;
    public int directoryCount;
    public long totalBytes;
}
