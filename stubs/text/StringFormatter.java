// Stand-in for the string building that R8 inlined from a Kotlin library's string templates (the RTMP track's
// authentication arguments): the parts appended in order.
package text;

public final class StringFormatter {
    private StringFormatter() {
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** a, b and c appended to builder, as one string. */
    public static String buildString(String a, String b, StringBuilder builder, String c) {
        return builder.append(a).append(b).append(c).toString();
    }
}
