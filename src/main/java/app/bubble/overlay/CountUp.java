/*
 * Holds an immutable elapsed time in milliseconds together with a nudge flag, and compares, hashes
 * and prints them as one value.
 */
package app.bubble.overlay;

public final class CountUp {

    public final long elapsedMs;

    public final boolean nudge;

    public CountUp(long elapsedMs, boolean nudge) {
        this.elapsedMs = elapsedMs;
        this.nudge = nudge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountUp)) {
            return false;
        }
        CountUp ageChip = (CountUp) obj;
        // Two instances are equal only when both the elapsed time and the flag match.
        if (this.elapsedMs != ageChip.elapsedMs) {
            return false;
        }
        if (this.nudge != ageChip.nudge) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the time's hash plus the flag's hash. Example: elapsedMs 2 and
        // nudge true give 2 * 31 + 1231 = 1293, where 1231 is Boolean.hashCode(true).
        int hash = Long.hashCode(this.elapsedMs) * 31;
        return Boolean.hashCode(this.nudge) + hash;
    }

    @Override
    public final String toString() {
        return "CountUp(elapsedMs=" + this.elapsedMs + ", nudge=" + this.nudge + ')';
    }
}
