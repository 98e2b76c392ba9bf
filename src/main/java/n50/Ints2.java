package n50;

/** Comparison helper. */
public final class Ints2 {
    private Ints2() {
    }

    /** Sign of a - b as -1, 0 or 1. */
    public static int compareValues(int a, int b) {
        return Integer.compare(a, b);
    }
}
