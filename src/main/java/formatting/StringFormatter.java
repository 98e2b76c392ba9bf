package formatting;

/** toString helper: prefix + first + middle + second + tail, left open for more fields. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static StringBuilder format(int first, int second, String prefix, String middle, String tail) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(tail);
        return sb;
    }
}
