/*
 * Anchors the pattern to the very start of input: it passes only at position 0, then defers to the
 * next node, which must be set.
 */
package regex;

public final class Begin extends Node {

    @Override
    public final boolean sameAs(Node o) {
	return o instanceof Begin;
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	if (pos != 0)
	    return false;

	return next.match(state, input, pos);
    }
}
