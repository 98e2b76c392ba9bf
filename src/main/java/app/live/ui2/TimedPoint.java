/*
 * Holds an immutable point with x, y and its capture time; trail pruning compares that time
 * against the current uptime.
 */
package app.live.ui2;

public final class TimedPoint {
    public final float x;
    public final float y;
    /** SystemClock.uptimeMillis() when this point was captured. */
    public final long timestamp;

    public TimedPoint(float x, float y, long timestamp) {
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
    }
}
