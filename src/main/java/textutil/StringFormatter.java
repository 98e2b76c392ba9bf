package textutil;

/** String and hash helpers for the generated toString/hashCode of small value classes. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** Appends [value] and [suffix] to [sb] and returns the text. */
    public static String finish(long value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Folds [value] into the running hash [acc]: (acc + hash(value)) * [factor]. */
    public static int hashFloat(float value, int acc, int factor) {
        return (acc + Float.hashCode(value)) * factor;
    }
}
