package textbuild;

/**
 * Starts the toString text of a value class with two whole-number fields; the caller appends the
 * rest (see textformat.HashUtil.finishWithBoolean).
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** A builder holding prefix + first + middle + second + last. */
    public static StringBuilder startTwoInts(int first, int second, String prefix, String middle, String last) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(last);
        return builder;
    }
}
