/*
 * Wraps one float fraction as a Coordinate value; equality and hashing use only that float through
 * Float.compare and Float.hashCode, so NaN equals NaN.
 */
package app.layout;

public final class PercentUnit implements Coordinate {
    public final float fraction;

    public PercentUnit(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PercentUnit)) return false;
        PercentUnit that = (PercentUnit) o;
        return Float.compare(this.fraction, that.fraction) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(fraction);
    }

    @Override
    public String toString() {
        return "Percent(fraction=" + fraction + ")";
    }
}
