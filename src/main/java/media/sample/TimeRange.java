/*
 * Mutable pair of start and end times. The no-argument constructor sets both to Long.MIN_VALUE +
 * 1, the unset marker, while the constructor taking only an int leaves both at 0.
 */
package media.sample;

public final class TimeRange {
    public long startTimeUs;
    public long endTimeUs;

    public TimeRange() {
        this.startTimeUs = -9223372036854775807L;
        this.endTimeUs = -9223372036854775807L;
    }

    public TimeRange(int unused) {
    }

    public TimeRange(long start, long end) {
        this.startTimeUs = start;
        this.endTimeUs = end;
    }

    public TimeRange(long start, long end, int unused) {
        this.startTimeUs = start;
        this.endTimeUs = end;
    }
}
