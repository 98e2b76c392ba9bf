/*
 * Immutable screen dimensions compared by value on width and height, usable as a map or set key,
 * with a readable text form.
 */
package app.blur2;

public final class ScreenSize {
    public final int width;
    public final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenSize)) {
            return false;
        }
        ScreenSize size = (ScreenSize) other;
        if (this.width != size.width) {
            return false;
        }
        return this.height == size.height;
    }

    public int hashCode() {
        // The hash is width*31 + height, matching equals, so 1080 by 1920 gives 33480 + 1920 =
        // 35400.
        int result = Integer.hashCode(this.width);
        return (result * 31) + Integer.hashCode(this.height);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScreenSize(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(")");
        return sb.toString();
    }
}
