package util;

/**
 * Builds the text of a value between a prefix and a suffix, as the toString of small value
 * classes uses it.
 */
public final class BitrateLogger {
    private BitrateLogger() {
    }

    public static String format(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
