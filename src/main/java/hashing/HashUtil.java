package hashing;

/** toString helper: closes a builder with one more value and a suffix. */
public final class HashUtil {
    private HashUtil() {
    }

    public static String concat(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
