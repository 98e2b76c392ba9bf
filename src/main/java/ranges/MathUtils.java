package ranges;

/** Range helpers. */
public final class MathUtils {
    private MathUtils() {
    }

    /** [value] held inside [min, max]. */
    public static int clamp(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        return value < min ? min : Math.min(value, max);
    }
}
