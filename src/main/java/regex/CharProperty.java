package regex;

/**
 * Any node with a character property will be a subclass of CharProperty.
 */
public abstract class CharProperty extends Node {

    public boolean negated;

    public CharProperty(boolean negated) {
	this.negated = negated;
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	// minLength covers this char and the rest of the chain, so a too-short tail fails before any
	// char is read.
	if (minLength > state.end - pos)
	    return false;
	// Matches when matches() differs from negated: a positive class is built with negated true.
	if (negated != matches(input.charAt(pos)))
	    return false;

	if (next == null) {
	    // Without a successor the match ends after the one char consumed.
	    state.matchEnd = pos + 1;
	    return true;
	}
	return next.match(state, input, pos + 1);
    }

    /**
     * Tests whether the character has this property.
     */
    public abstract boolean matches(int ch);

    @Override
    public final void computeMinLength() {
	if (minLength < 0) {
	    // One char plus whatever the chain after it needs.
	    minLength = 1;
	    if (next != null) {
		next.computeMinLength();
		minLength += next.minLength;
	    }
	}
    }
}
