package comparisons;

import kotlin.comparisons.ComparisonsKt;

/** Three-way comparisons of primitives and of nullable comparables (null first). */
public final class Ints2 {
    private Ints2() {
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compare(float a, float b) {
        return Float.compare(a, b);
    }

    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
