/*
 * Immutable value holding a shown amount, a remaining amount and a delay in milliseconds, compared
 * by value.
 */
package app.live.ui2;

public final class Frame {
    public final long nextInMs;
    public final float remaining;
    public final float shown;

    public Frame(float shown, float remaining, long nextInMs) {
        this.shown = shown;
        this.remaining = remaining;
        this.nextInMs = nextInMs;
    }

    @Override
    public boolean equals(Object other) {
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f;
        // this matches hashCode's use of Float.hashCode.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Frame)) {
            return false;
        }
        Frame frame = (Frame) other;
        if (Float.compare(this.shown, frame.shown) == 0 && Float.compare(this.remaining, frame.remaining) == 0 && this.nextInMs == frame.nextInMs) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the multiply-by-31 scheme, so equal frames hash alike.
        return (((Float.hashCode(this.shown) * 31) + Float.hashCode(this.remaining)) * 31) + Long.hashCode(this.nextInMs);
    }

    @Override
    public String toString() {
        return "Frame(shown=" + this.shown + ", remaining=" + this.remaining + ", nextInMs=" + this.nextInMs + ')';
    }
}
