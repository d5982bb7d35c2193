/*
 * Seek map that is always seekable and answers a seek time with a single point. It asks the chunk
 * index for a position, then maps that position through TimeInterpolation using the stored
 * position and time bounds.
 */
package unnamed;

public final class SegmentSeekMap implements SeekMap {

    public final ChunkIndex index;
    public final long durationUs;
    public final long positionStart;
    public final long positionEnd;
    public final long timeStart;
    public final long timeEnd;

    public SegmentSeekMap(
            ChunkIndex index,
            long durationUs,
            long positionStart,
            long positionEnd,
            long timeStart,
            long timeEnd) {
        this.index = index;
        this.durationUs = durationUs;
        this.positionStart = positionStart;
        this.positionEnd = positionEnd;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // The index gives the position for the requested time, and interpolation over the stored
        // bounds then turns it into the point's second value.
        long position = index.toPosition(timeUs);
        long time = TimeInterpolation.interpolate(
                position,
                0L,
                positionStart,
                positionEnd,
                timeStart,
                timeEnd);
        SeekPoint seekPoint = new SeekPoint(timeUs, time);
        // The same point is returned twice, so no bracketing pair is offered around the requested
        // time.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
