/*
 * Matches one character whose code lies in the inclusive range min to max; a range from 'a' to 'f'
 * matches 'c' but not 'g'.
 */
package regex;

public final class CharRange extends CharProperty {

    public final int min, max;

    /** The implementation always represents the ranges in the positive form. */
    public CharRange(int min, int max) {
	// CharProperty.match fails whenever negated differs from matches, so passing true accepts
	// exactly the characters inside the range.
	super(true);
	this.min = min;
	this.max = max;
    }

    @Override
    public final boolean sameAs(Node o) {
	return o instanceof CharRange && min == ((CharRange) o).min && max == ((CharRange) o).max
		&& negated == ((CharRange)o).negated;
    }

    @Override
    public final boolean matches(int c) {
	return min <= c && c <= max;
    }
}
