/*
 * Immutable value holding four int edge insets, start, end, top and bottom, with equality, hashing
 * and text all built from the four.
 */
package app.live.ui2;

import textbuild.StringFormatter;

public final class SafeEdges {
    public final int start;
    public final int end;
    public final int top;
    public final int bottom;

    public SafeEdges(int start, int end, int top, int bottom) {
        this.start = start;
        this.end = end;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SafeEdges)) {
            return false;
        }
        SafeEdges safeEdges = (SafeEdges) obj;
        return this.start == safeEdges.start && this.end == safeEdges.end && this.top == safeEdges.top && this.bottom == safeEdges.bottom;
    }

    @Override
    public final int hashCode() {
        // The hash is built from all four fields, the same ones equals compares, so equal values
        // hash alike.
        return Integer.hashCode(this.bottom) + kotlin.collections.unsigned.a.c(this.top, kotlin.collections.unsigned.a.c(this.end, Integer.hashCode(this.start) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The text lists the fields in declaration order, with top and bottom appended after the
        // start and end part from StringFormatter.
        return StringFormatter.startTwoInts(this.start, this.end, "SafeEdges(start=", ", end=", ", top=").append(this.top).append(", bottom=").append(this.bottom).append(")").toString();
    }
}
