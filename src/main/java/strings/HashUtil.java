package strings;

/** toString helper for two-int value classes. */
public final class HashUtil {
    private HashUtil() {
    }

    /** prefix + first + middle + second + suffix. */
    public static String formatPair(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }
}
