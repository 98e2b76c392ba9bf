/*
 * Holds an offset (dx, dy) and a scale as an immutable value compared field by field; the
 * two-argument constructor builds the unscaled case with no horizontal shift.
 */
package app.layout;

public final class ComponentPlacement {
    public final float dx;
    public final float dy;
    public final float scale;

    public ComponentPlacement(float dx, float dy, float scale) {
        this.dx = dx;
        this.dy = dy;
        this.scale = scale;
    }

    /**
     * 7 & 2 is nonzero, so dy becomes 0 and DEFAULT equals (dx 0, dy 0, scale 1).
     */
    public static final ComponentPlacement DEFAULT = new ComponentPlacement(0f, 7);

    /** dx is always 0 and scale 1; mask bit 2 replaces dy with 0. */
    public ComponentPlacement(float dy, int defaults) {
        // Only the value-2 bit of defaults is read; for example defaults 0 keeps dy, so (5f, 0)
        // gives (0, 5, 1).
        this(0.0F, (defaults & 2) != 0 ? 0.0F : dy, 1.0F);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ComponentPlacement)) return false;
        ComponentPlacement that = (ComponentPlacement) o;

        if (Float.compare(this.dx, that.dx) != 0) return false;
        if (Float.compare(this.dy, that.dy) != 0) return false;
        if (Float.compare(this.scale, that.scale) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(dx);
        result = 31 * result + Float.hashCode(dy);
        result = 31 * result + Float.hashCode(scale);
        return result;
    }

    @Override
    public String toString() {
        return "ComponentPlacement(dx=" + dx + ", dy=" + dy + ", scale=" + scale + ")";
    }
}
