package unnamed;

/** A TrackOutput that discards everything, skipping the bytes that it is handed or asked to read. */
public final class NullTrackOutput implements TrackOutput {
    private final byte[] skipBuffer = new byte[4096];

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadata cryptoData) {
    }

    @Override
    public void appendSampleData(ParsableByteArray sampleData, int size, int flags) {
        sampleData.position += size;
    }

    @Override
    public int readSampleData(DataReader input, int length, boolean allowEndOfInput) {
        return input.read(skipBuffer, 0, Math.min(length, skipBuffer.length));
    }

    @Override
    public void setFormat(Format format) {
    }
}
