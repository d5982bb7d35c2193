/*
 * Forwards sample metadata, sample data and formats to a replaceable delegate TrackOutput.
 * delegate must be assigned before any call, since every method dereferences it. Once a sample
 * time reaches switchTimeUs, the delegate becomes the placeholder, which then receives all later
 * calls.
 */
package unnamed;

public final class DeferredTrackOutput implements TrackOutput {
    public final NullTrackOutput placeholderOutput;
    public final int trackId;
    public final Format formatOverride;
    public TrackOutput delegate;
    public long switchTimeUs;
    public Format format;

    public DeferredTrackOutput(int streamId, int trackId, Format format) {
        this.trackId = trackId;
        this.formatOverride = format;
        // The placeholder is the target that output is switched to once the switch time is
        // reached.
        placeholderOutput = new NullTrackOutput();
    }

    @Override
    public final void sampleMetadata(
            long timeUs,
            int flags,
            int size,
            int offset,
            SampleMetadata cryptoData) {

        // The unset value disables switching. Example: with switchTimeUs 1000, a sample at 999
        // still reaches the delegate, and one at 1000 swaps it out for good.
        if (switchTimeUs != -9_223_372_036_854_775_807L && timeUs >= switchTimeUs) {
            delegate = placeholderOutput;
        }

        delegate.sampleMetadata(
                timeUs,
                flags,
                size,
                offset,
                cryptoData
        );
    }

    @Override
    public final void appendSampleData(ParsableByteArray sampleData, int size, int flags) {
        // Uses whatever delegate is current, so data after a switch goes to the placeholder.
        delegate.appendSampleData(
                sampleData,
                size,
                flags
        );
    }

    @Override
    public final int readSampleData(DataReader input, int length, boolean allowEndOfInput) {
        return delegate.readSampleData(
                input,
                length,
                allowEndOfInput
        );
    }

    @Override
    public final void setFormat(Format format) {
        Format result = format;

        // A non-null override is merged into every incoming format, and the merged format is both
        // stored and forwarded.
        if (formatOverride != null) result = format.mergeWith(formatOverride);

        this.format = result;

        delegate.setFormat(
                result
        );
    }
}
