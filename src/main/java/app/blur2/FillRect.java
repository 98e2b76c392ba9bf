/*
 * Immutable integer rectangle given by its left and top corner plus its width and height, with
 * value equality over all four fields and a readable text form.
 */
package app.blur2;

public final class FillRect {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public FillRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * The bottom edge is top plus height, so top 10 and height 20 give 30; int addition wraps if
     * the sum passes Integer.MAX_VALUE.
     */
    public final int bottom() {
        return this.top + this.height;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FillRect)) {
            return false;
        }
        FillRect rect = (FillRect) other;
        if (this.left != rect.left) {
            return false;
        }
        if (this.top != rect.top) {
            return false;
        }
        if (this.width != rect.width) {
            return false;
        }
        return this.height == rect.height;
    }

    public int hashCode() {
        // Folds the fields in order with multiplier 31: left 1, top 2, width 3, height 4 give
        // (1*31+2)*31 = 1023, then (1023+3)*31+4 = 31810.
        int result = Integer.hashCode(this.left);
        result = ((result * 31) + Integer.hashCode(this.top)) * 31;
        result = ((result + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height);
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FillRect(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(")");
        return sb.toString();
    }
}
