/*
 * Combines two character properties, each tested in its own sense, and accepts a character that
 * either of them accepts.
 */
package regex;

/**
 * Matches a character that has either of two character properties.
 */
public final class Union extends CharProperty {

    public final CharProperty left, right;

    public Union(CharProperty left, CharProperty right) {
	// True is the positive sense for the union as a whole.
	super(true);
	this.left = left;
	this.right = right;
    }

    @Override
    public final boolean sameAs(Node o) {
	return o instanceof Union && left.sameAs(((Union)o).left) && right.sameAs(((Union)o).right)
		&& negated == ((Union)o).negated;
    }

    @Override
    public final boolean matches(int ch) {
	// A side accepts ch when its negated flag equals matches(ch), so the result fails only when
	// both sides reject. For example, ranges a to c and x to z accept 'b' and 'y' but not 'm'.
	if (left.negated != left.matches(ch)) {
	    if (right.negated != right.matches(ch)) {
		return false;
	    }
	}
	return true;
    }
}
