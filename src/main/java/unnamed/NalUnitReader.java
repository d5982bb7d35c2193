/*
 * Per-stream reader state for NAL units: a header scratch buffer, a four-byte length buffer,
 * seenSps and seenPps flags, and parser counters.
 */
package unnamed;

public final class NalUnitReader extends ElementaryStreamReader {
    public final ParsableByteArray headerScratch =
            new ParsableByteArray(NalConstants.HEADER_BYTES);
    public final ParsableByteArray lengthScratch =
            new ParsableByteArray(4);
    public boolean seenSps;
    public boolean seenPps;
    public int nalState;
    public int nalLengthBytes;

    public NalUnitReader(TrackOutput trackOutput) {
        super(trackOutput);
    }
}
