package util;

/** Hash folding of generated equals/hashCode pairs. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** Adds the hash of value to result and multiplies by factor. */
    public static int combineHash(float value, int result, int factor) {
        return (result + Float.hashCode(value)) * factor;
    }
}
