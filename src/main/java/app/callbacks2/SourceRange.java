/*
 * Immutable span of milliseconds from startMs to endMs with value equality on both bounds.
 */
package app.callbacks2;

import textutil.StringFormatter;

public final class SourceRange {
    public final long startMs;
    public final long endMs;

    public SourceRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public final boolean contains(long positionMs) {
        // Half-open span: for 1000 to 2000, 1000 is inside and 2000 is not; when endMs is not
        // above startMs, no position is inside.
        return positionMs >= this.startMs && positionMs < this.endMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceRange)) {
            return false;
        }
        SourceRange sourceRange = (SourceRange) obj;
        return this.startMs == sourceRange.startMs && this.endMs == sourceRange.endMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.endMs) + (Long.hashCode(this.startMs) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SourceRange(startMs=");
        sb.append(this.startMs);
        sb.append(", endMs=");
        return StringFormatter.finish(this.endMs, ")", sb);
    }
}
