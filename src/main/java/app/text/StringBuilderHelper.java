package app.text;

/** toString helpers of the ad SDK's value classes. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /** Appends the last field and the closing character, and gives the text. */
    public static String appendAndClose(StringBuilder builder, boolean value, char close) {
        return builder.append(value).append(close).toString();
    }
}
