package unnamed;

/** Linear mapping of a value from one range onto another. */
public final class TimeInterpolation {
    private TimeInterpolation() {
    }

    /** Maps value from fromStart..fromEnd onto toStart..toEnd, then adds offset. */
    public static long interpolate(long value, long offset, long fromStart, long fromEnd, long toStart, long toEnd) {
        return offset + toStart + Math.round((double) (value - fromStart) * (toEnd - toStart) / (fromEnd - fromStart));
    }
}
