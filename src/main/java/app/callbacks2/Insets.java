package app.callbacks2;

import textutil.StringFormatter;

/**
 * Immutable set of four float edge offsets, compared field by field.
 */
public final class Insets {
    /**
     * Shared instance with all four edges at zero.
     */
    public static final Insets ZERO = new Insets(0.0f, 0.0f, 0.0f, 0.0f);
    public final float left;
    public final float right;
    public final float top;
    public final float bottom;

    public Insets(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Insets)) {
            return false;
        }
        Insets insets = (Insets) obj;
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, unlike ==.
        if (Float.compare(this.left, insets.left) != 0 || Float.compare(this.right, insets.right) != 0 || Float.compare(this.top, insets.top) != 0 || Float.compare(this.bottom, insets.bottom) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + StringFormatter.hashFloat(this.top, StringFormatter.hashFloat(this.right, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Insets(left=" + this.left + ", right=" + this.right + ", top=" + this.top + ", bottom=" + this.bottom + ")";
    }
}
