/*
 * Keeps an exponentially smoothed rate of position change per unit of time, with each sample
 * clamped to a range derived from a maximum rate. setMaxRate must run before update or reset,
 * since both read rateRange.
 */
package unnamed;

import android.util.Range;

public final class RateEstimator {
    public Range<Double> rateRange;
    public double smoothedRate;
    public long lastPosition;
    public long lastTimestamp;

    public final void update(long timestamp, long position) {
        // The value reset stores as unset is rejected as input, so only real samples reach the
        // estimate.
        Checks.checkArgument(timestamp != -9_223_372_036_854_775_807L);
        Checks.checkArgument(position != -9_223_372_036_854_775_807L);

        boolean hasPrevious = lastTimestamp != -9_223_372_036_854_775_807L
                && lastPosition != -9_223_372_036_854_775_807L
                && timestamp != lastTimestamp;

        // A first sample, or one with the same timestamp as the last, has no usable difference and
        // falls back to the range's upper bound.
        double currentRate = hasPrevious
                ? (double) (position - lastPosition) / (timestamp - lastTimestamp)
                : rateRange.getUpper();

        double clamped = rateRange.clamp(currentRate);
        // Example: smoothed 0.5 and clamped 1.0 give 0.8 * 0.5 + 0.2 * 1.0 = 0.6.
        smoothedRate = 0.8f * smoothedRate + 0.2f * clamped;

        lastTimestamp = timestamp;
        lastPosition = position;
    }

    public final void reset() {
        smoothedRate = rateRange.getUpper();
        lastTimestamp = -9_223_372_036_854_775_807L;
        lastPosition = -9_223_372_036_854_775_807L;
    }

    public final void setMaxRate(float maxRate) {
        Checks.checkArgument(maxRate > 0.0f);
        // The upper bound is the reciprocal, so maxRate 4 gives the range 0 to 0.25.
        rateRange = new Range<>(0.0, 1.0 / maxRate);
        reset();
    }
}
