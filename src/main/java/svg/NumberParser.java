package svg;

/**
 * Reads one SVG number (optional sign, digits, optional fraction and exponent) from a text range;
 * position is where the number ended. A range that does not start with a number gives NaN.
 */
public final class NumberParser {
    public int position;

    public float parse(final String input, final int startPos, final int len) {
        int pos = startPos;
        this.position = startPos;
        if (pos >= len) {
            return Float.NaN;
        }
        final int numberStart = pos;
        char ch = input.charAt(pos);
        if (ch == '+' || ch == '-') {
            pos++;
        }
        final int digitsStart = pos;
        while (pos < len && Character.isDigit(input.charAt(pos))) {
            pos++;
        }
        boolean digits = pos > digitsStart;
        if (pos < len && input.charAt(pos) == '.') {
            final int fractionStart = ++pos;
            while (pos < len && Character.isDigit(input.charAt(pos))) {
                pos++;
            }
            digits = digits || pos > fractionStart;
        }
        if (!digits) {
            return Float.NaN;
        }
        if (pos < len && (input.charAt(pos) == 'e' || input.charAt(pos) == 'E')) {
            int exponentPos = pos + 1;
            if (exponentPos < len && (input.charAt(exponentPos) == '+' || input.charAt(exponentPos) == '-')) {
                exponentPos++;
            }
            final int exponentDigits = exponentPos;
            while (exponentPos < len && Character.isDigit(input.charAt(exponentPos))) {
                exponentPos++;
            }
            // An "e" without digits belongs to what follows (as in "1em"), not to the number.
            if (exponentPos > exponentDigits) {
                pos = exponentPos;
            }
        }
        try {
            final float value = Float.parseFloat(input.substring(numberStart, pos));
            this.position = pos;
            return value;
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}
