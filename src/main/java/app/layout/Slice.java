/*
 * Immutable value of four floats keyed by side, left, top, right and bottom; the constructor
 * stores them as given with no ordering check between opposite sides.
 */
package app.layout;

public final class Slice {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Slice(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Slice)) return false;
        Slice that = (Slice) o;

        // Float.compare makes NaN equal NaN and separates 0.0 from -0.0, matching Float.hashCode
        // below so equal slices always hash alike.
        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.right, that.right) != 0) return false;
        if (Float.compare(this.bottom, that.bottom) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the sides with a 31 multiplier in declaration order.
        int result = Float.hashCode(left);
        result = 31 * result + Float.hashCode(top);
        result = 31 * result + Float.hashCode(right);
        result = 31 * result + Float.hashCode(bottom);
        return result;
    }

    @Override
    public String toString() {
        return "Slice(l=" + left + ", t=" + top + ", r=" + right + ", b=" + bottom + ")";
    }
}
