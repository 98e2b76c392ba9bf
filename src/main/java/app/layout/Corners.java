/*
 * Stores four corner radii, clockwise from top-left, as an immutable Radiused value; equality and
 * hashing cover all four in that order, so two shapes match only when every corner matches.
 */
package app.layout;

/** Per-corner radius shape. */
public final class Corners implements Radiused {
    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;

    public Corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Corners)) return false;
        Corners that = (Corners) o;

        // Float.compare is used rather than ==, so NaN radii equal each other and 0.0 and -0.0
        // count as different.
        if (Float.compare(this.topLeft, that.topLeft) != 0) return false;
        if (Float.compare(this.topRight, that.topRight) != 0) return false;
        if (Float.compare(this.bottomRight, that.bottomRight) != 0) return false;
        if (Float.compare(this.bottomLeft, that.bottomLeft) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields with a 31 multiplier, consistent with equals because
        // Float.hashCode and Float.compare agree on NaN and signed zero.
        int result = Float.hashCode(topLeft);
        result = 31 * result + Float.hashCode(topRight);
        result = 31 * result + Float.hashCode(bottomRight);
        result = 31 * result + Float.hashCode(bottomLeft);
        return result;
    }

    @Override
    public String toString() {
        return "Corners(tl=" + topLeft + ", tr=" + topRight + ", br=" + bottomRight + ", bl=" + bottomLeft + ")";
    }
}
