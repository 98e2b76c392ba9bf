/*
 * Immutable value holding four float edges, left, top, right and bottom, with equality, hashing
 * and text built from all four.
 */
package ads;

import text.StringConcat;

import util.StringFormatter;

public final class ShortsContentRect {
    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public ShortsContentRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShortsContentRect m)) {
            return false;
        }
        // Float.compare is used instead of ==, so two NaN edges count as equal and 0.0f differs
        // from -0.0f.
        if (Float.compare(this.left, m.left) != 0) return false;
        if (Float.compare(this.top, m.top) != 0) return false;
        if (Float.compare(this.right, m.right) != 0) return false;
        return Float.compare(this.bottom, m.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // The running hash starts as hash(left) times 31, top and right are folded in through
        // combineHash, and hash(bottom) is added last with no further multiply.
        int result = Float.hashCode(left) * 31;
        result = StringFormatter.combineHash(top, result, 31);
        result = StringFormatter.combineHash(right, result, 31);
        result = Float.hashCode(bottom) + result;
        return result;
    }

    @Override
    public final String toString() {
        return StringConcat.builderOf("ShortsContentRect(left=", left, ", top=", top, ", right=").append(right)
                .append(", bottom=").append(bottom).append(")").toString();
    }
}
