/*
 * Value type for one slow-motion interval: a start and end time in milliseconds plus a speed
 * divisor, all final. Equality, hashing and the text form use the same three fields, so equal
 * segments hash alike.
 */
package media.slowmotion;

import com.google.common.base.Preconditions;


import java.util.Locale;
import java.util.Objects;


/**
 * A slow-motion segment with its start and end time and speed divisor.
 */
public final class Segment {

    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
        // Guava throws IllegalArgumentException unless start is strictly before end: 0 to 1000
        // passes, 1000 to 1000 fails. speedDivisor has no range check.
        Preconditions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Segment.class != o.getClass()) {
            return false;
        }
        Segment other = (Segment) o;
        return this.startTimeMs == other.startTimeMs
                && this.endTimeMs == other.endTimeMs
                && this.speedDivisor == other.speedDivisor;
    }

    @Override
    public int hashCode() {
        return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
    }

    @Override
    public String toString() {
        Locale locale = Locale.US;
        // Example output: "Segment: startTimeMs=0, endTimeMs=1000, speedDivisor=4".
        return new StringBuilder("Segment: startTimeMs=").append(startTimeMs).append(", endTimeMs=").append(endTimeMs)
                .append(", speedDivisor=").append(speedDivisor)
                .toString();
    }
}
