package textformat;

/**
 * String builders for the toString of the small value classes (app.live.summary, app.preferences.ui).
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** prefix + first + middle + second + suffix, e.g. "Smooth(averageKbps=" 3000 ", stutters=" 2 ")". */
    public static String formatTwoInts(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /** Appends value (its text) and suffix to a builder begun elsewhere and returns the whole text. */
    public static String appendAndBuild(Object value, StringBuilder builder, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends value and suffix to a builder begun elsewhere and returns the whole text. */
    public static String finishWithBoolean(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
