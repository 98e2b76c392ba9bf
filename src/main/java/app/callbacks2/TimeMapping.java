/*
 * Converts between source time and output time for a clip that starts at sourceStart, plays at
 * speed and may skip one cut range given as a pair of start and end. The output length is computed
 * once in the constructor.
 */
package app.callbacks2;

import kotlin.Pair;

public final class TimeMapping {
    public final long sourceStart;
    public final Pair range;
    public final float speed;
    public final long durationMs;

    public TimeMapping(long sourceStart, long sourceEnd, Pair range, float speed) {
        this.sourceStart = sourceStart;
        this.range = range;
        this.speed = speed;
        long duration = range != null ? ((Number) range.component2()).longValue() - ((Number) range.component1()).longValue() : 0L;
        // Output length without the cut range, scaled by the playback speed.
        long off = (sourceEnd - sourceStart) - duration;
        if (off < 0) {
            off = 0;
        }
        // With sourceStart 0, sourceEnd 10000, range (2000, 4000) and speed 2, off is 8000 and
        // durationMs = 8000000 / 2 / 1000 = 4000.
        this.durationMs = (long) ((double) (1000 * off) / this.speed) / 1000;
    }

    public final long toOutputTime(long input) {
        long off = 0;
        if (range != null) {
            long start = ((Number) range.component1()).longValue();
            // Only the part of the cut already passed at input is subtracted: input 3000 with
            // range (2000, 4000) at speed 1 gives off 1000 and output 2000.
            long end = Math.min(input, ((Number) range.component2()).longValue());
            off = end - Math.max(start, sourceStart);
            if (off < 0) {
                off = 0;
            }
        }
        return (long) ((double) ((input - sourceStart) - off) / speed);
    }

    public final long toSourceTime(long clipTime) {
        // Negative clip times are clamped to zero before scaling.
        long mapped = (long) ((double) (clipTime < 0 ? 0 : clipTime) * speed);
        long source = sourceStart + mapped;
        // A source time at or past the cut start jumps over the cut: clip time 2500 at speed 1
        // from 0 with range (2000, 4000) maps to 4500.
        if (range != null && source >= ((Number) range.getFirst()).longValue()) {
            source += ((Number) range.getSecond()).longValue() - ((Number) range.getFirst()).longValue();
        }
        return source;
    }
}
