package unnamed;

/** Receives a track's format, sample data and sample metadata. */
public interface TrackOutput {
    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadata cryptoData);

    void appendSampleData(ParsableByteArray sampleData, int size, int flags);

    /** Reads up to length bytes of sample data from input; returns the count, or -1 at its end. */
    int readSampleData(DataReader input, int length, boolean allowEndOfInput);

    void setFormat(Format format);
}
