/*
 * A zero-width test that checks whether the code points before and after pos are word characters,
 * meaning an underscore, a letter or a digit. Type 1 requires the two to differ (a boundary), and
 * type 0 requires them to be equal.
 */
package regex;

public final class WordBoundary extends Node {

    public final int boundaryType;

    public WordBoundary(int boundaryType) {
	this.boundaryType = boundaryType;
    }

    @Override
    public final boolean sameAs(Node o) {
	return o instanceof WordBoundary && ((WordBoundary)o).boundaryType == boundaryType;
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	boolean isWord = false;
	boolean isWord2 = false;
	// The start and end of input count as non-word, so "ab" has a boundary at position 0 and at
	// position 2.
	if (pos > 0) {
	    int ch = Character.codePointBefore(input, pos);
	    if (ch == '_' || Character.isLetterOrDigit(ch))
		isWord = true;
	}
	if (pos < state.end) {
	    int ch = Character.codePointAt(input, pos);
	    if (ch == '_' || Character.isLetterOrDigit(ch))
		isWord2 = true;
	}
	/* Type 1 requires a word boundary here, type 0 requires none. */
	if (!(boundaryType == 1 && isWord == isWord2)
		&& !(boundaryType == 0 && isWord != isWord2)) {
	    // Nothing is consumed, so the match end stays at pos.
	    if (next == null) {
		state.matchEnd = pos;
		return true;
	    }
	    return next.match(state, input, pos);
	} else
	    return false;
    }
}
