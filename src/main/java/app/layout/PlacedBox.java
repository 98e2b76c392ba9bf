/*
 * Immutable rectangle stored as left, top, width and height; right, bottom and the centers are
 * computed on each call rather than stored, so they always agree with the four fields. copy builds
 * a moved box that keeps the size.
 */
package app.layout;

public final class PlacedBox {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public PlacedBox(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Width and height always come from box; bit 1 of flags makes left come from box too, while
     * top is always the passed value. Example: flags 1 with top 20 keeps box.left and sets top to
     * 20.
     */
    public static PlacedBox copy(PlacedBox box, float left, float top, int flags) {
        if ((flags & 1) != 0) {
            left = box.left;
        }
        return new PlacedBox(left, top, box.width, box.height);
    }

    public final float bottom() {
        return this.top + this.height;
    }

    /**
     * Example: left 10 and width 30 give centerX 25.
     */
    public final float centerX() {
        return this.left + this.width / 2.0F;
    }

    public final float centerY() {
        return this.top + this.height / 2.0F;
    }

    public final float right() {
        return this.left + this.width;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlacedBox)) return false;
        PlacedBox that = (PlacedBox) o;

        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.width, that.width) != 0) return false;
        if (Float.compare(this.height, that.height) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(left);
        result = 31 * result + Float.hashCode(top);
        result = 31 * result + Float.hashCode(width);
        result = 31 * result + Float.hashCode(height);
        return result;
    }

    @Override
    public String toString() {
        return "PlacedBox(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ")";
    }
}
