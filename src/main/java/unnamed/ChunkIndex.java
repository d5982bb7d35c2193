package unnamed;

import java.util.Arrays;

/** Byte offsets of chunks and the start times that they hold, both in ascending order. */
public final class ChunkIndex {
    public final long[] offsets;
    public final long[] timesUs;

    public ChunkIndex(long[] offsets, long[] timesUs) {
        this.offsets = offsets;
        this.timesUs = timesUs;
    }

    /** The offset of the last chunk that starts at or before timeUs, or of the first chunk. */
    public long toPosition(long timeUs) {
        int index = Arrays.binarySearch(timesUs, timeUs);
        return offsets[index >= 0 ? index : Math.max(0, -index - 2)];
    }
}
