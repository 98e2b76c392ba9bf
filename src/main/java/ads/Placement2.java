/*
 * An immutable value of three longs whose equals, hashCode and toString all cover every field.
 */
package ads;

public final class Placement2 {
    public final long gapMs;
    public final long fromMs;
    public final long toMs;
    public Placement2(long gapMs, long fromMs, long toMs) {
        this.gapMs = gapMs;
        this.fromMs = fromMs;
        this.toMs = toMs;
    }
    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Placement2)) return false;
        Placement2 that = (Placement2) o;
        if (gapMs != that.gapMs) return false; if (fromMs != that.fromMs) return false; if (toMs != that.toMs) return false; return true;
    }
    @Override public final int hashCode() {
        // Long.hashCode equals the value itself for small non-negative longs. Example: (100, 0,
        // 500) gives 100, then 3100, then 96600.
        int result = Long.hashCode(gapMs);
        result = 31 * result + Long.hashCode(fromMs);
        result = 31 * result + Long.hashCode(toMs);
        return result;
    }
    @Override public final String toString() {
        // The text reads Placement, not Placement2.
        return "Placement(" + "gapMs=" + gapMs + ", " + "fromMs=" + fromMs + ", " + "toMs=" + toMs + ")";
    }
}
