/*
 * Immutable value for an overlay's transform and color: the four-argument constructor fills in
 * rotation 0 and tint -1, so callers that only position, scale and fade get those defaults.
 * Equality and hashing cover all six fields.
 */
package app.layout;

/**
 * Sprite overlay: position, scale, alpha, rotation and tint.
 */
public final class Sprite {
    public final float x;
    public final float y;
    public final float scale;
    public final float alpha;
    public final float rotation;
    public final int tint;

    /**
     * A sprite built here equals one built with the full constructor using rotation 0 and tint -1.
     */
    public Sprite(float x, float y, float scale, float alpha) {
        this(x, y, scale, alpha, 0, -1);
    }

    /**
     * Every argument is stored as passed; no clamping of alpha, scale or rotation happens here.
     */
    public Sprite(float x, float y, float scale, float alpha, float rotation, int tint) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
        this.rotation = rotation;
        this.tint = tint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sprite)) return false;
        Sprite that = (Sprite) o;

        if (Float.compare(this.x, that.x) != 0) return false;
        if (Float.compare(this.y, that.y) != 0) return false;
        if (Float.compare(this.scale, that.scale) != 0) return false;
        if (Float.compare(this.alpha, that.alpha) != 0) return false;
        if (Float.compare(this.rotation, that.rotation) != 0) return false;
        // tint is compared as a plain int, while the floats go through Float.compare.
        if (this.tint != that.tint) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(x);
        result = 31 * result + Float.hashCode(y);
        result = 31 * result + Float.hashCode(scale);
        result = 31 * result + Float.hashCode(alpha);
        result = 31 * result + Float.hashCode(rotation);
        result = 31 * result + Integer.hashCode(tint);
        return result;
    }

    @Override
    public String toString() {
        return "Sprite(x=" + x + ", y=" + y + ", scale=" + scale + ", alpha=" + alpha + ", rotation=" + rotation + ", tint=" + tint + ")";
    }
}
