/*
 * Immutable integer width and height pair with value equality on both fields.
 */
package app.callbacks2;

import strings.HashUtil;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size2)) {
            return false;
        }
        Size2 size = (Size2) obj;
        return this.width == size.width && this.height == size.height;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so width 2 and height 3 hash to 2 * 31 + 3 =
        // 65.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return HashUtil.formatPair(this.width, this.height, "Size(width=", ", height=", ")");
    }
}
