/*
 * Immutable pair of a time in milliseconds and a score, compared by value.
 */
package app.highlight;

public final class Highlight {
    public final long timeMs;
    public final float score;

    public Highlight(long timeMs, float score) {
        this.timeMs = timeMs;
        this.score = score;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Highlight)) {
            return false;
        }
        Highlight highlight = (Highlight) obj;
        if (this.timeMs != highlight.timeMs) {
            return false;
        }
        // Float.compare treats NaN scores as equal, which keeps equals consistent with the
        // Float.hashCode used in hashCode.
        return Float.compare(this.score, highlight.score) == 0;
    }

    public final int hashCode() {
        // Combined as 31 times the time hash plus the score hash.
        return Float.hashCode(this.score) + (Long.hashCode(this.timeMs) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Highlight(timeMs=");
        sb.append(this.timeMs);
        sb.append(", score=");
        sb.append(this.score);
        sb.append(")");
        return sb.toString();
    }
}
