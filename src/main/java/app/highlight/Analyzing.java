/*
 * Immutable analysis state carrying a progress value, with value-based equality and hashing.
 */
package app.highlight;

public final class Analyzing implements AnalysisState {
    public final float progress;

    public Analyzing(float progress) {
        this.progress = progress;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Analyzing)) {
            return false;
        }
        // Float.compare makes NaN equal to itself and tells 0.0 from -0.0, matching the
        // Float.hashCode used below.
        return Float.compare(this.progress, ((Analyzing) obj).progress) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.progress);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Analyzing(progress=");
        sb.append(this.progress);
        sb.append(")");
        return sb.toString();
    }
}
