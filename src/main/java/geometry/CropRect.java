package geometry;

/** The part of a frame, in pixels, that is kept when it is cropped for output. */
public final class CropRect {
    public int left;
    public int top;
    public int width;
    public int height;

    public CropRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CropRect)) {
            return false;
        }
        CropRect other = (CropRect) object;
        return left == other.left && top == other.top && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return ((31 * left + top) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return "left=" + left + " top=" + top + " width=" + width + " height=" + height;
    }
}
