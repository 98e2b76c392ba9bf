package regex;

/**
 * The dot-node matches any character. On certain options, though, it will not
 * match certain newline-characters.
 */
public final class AnyChar extends CharProperty {

    public AnyChar(boolean dotAll) {
	super(dotAll);
    }

    @Override
    public final boolean sameAs(Node o) {
	return o instanceof AnyChar && negated == ((AnyChar)o).negated;
    }

    @Override
    public final boolean matches(int c) {
	// Excludes the line terminators, with (c|1) covering both U+2028 and U+2029; the negated flag
	// decides whether the result is used as is or inverted.
	return c != '\n' && c != '\r' && ((c|1) != '\u2029') && c != '\u0085';
    }

    @Override
    public final String toString() {
	return ".";
    }
}
