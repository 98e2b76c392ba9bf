package geometry;

/**
 * A render size in pixels that the GL pieces update in place; not the video editor's immutable
 * app.callbacks2.Size2.
 */
public final class Size2 {
    public int width;
    public int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size2(Size2 other) {
        this(other.width, other.height);
    }

    /** Takes the width and height of {@code other}. */
    public void set(Size2 other) {
        this.width = other.width;
        this.height = other.height;
    }

    /** Width over height, for example 1.777 for 1280x720. */
    public float aspectRatio() {
        return (float) width / height;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Size2)) {
            return false;
        }
        Size2 other = (Size2) object;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
