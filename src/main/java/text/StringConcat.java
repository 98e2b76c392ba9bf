package text;

/** String building of generated toString methods. */
public final class StringConcat {
    private StringConcat() {
    }

    /** A builder holding a, b and c in that order. */
    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** A builder holding a, b, c, d and e in that order. */
    public static StringBuilder builderOf(String a, float b, String c, float d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** A builder holding a, b, c, d and e in that order. */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
