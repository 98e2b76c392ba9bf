/*
 * Wraps one float as a Coordinate value; equality uses Float.compare, so NaN equals NaN and 0.0
 * differs from -0.0.
 */
package app.layout;

public final class EmUnit implements Coordinate {
    public final float value;

    public EmUnit(float value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmUnit)) return false;
        EmUnit that = (EmUnit) o;
        return Float.compare(this.value, that.value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return "Em(value=" + value + ")";
    }
}
