package regex;

/**
 * A Start node has a somewhat misleading name. It is used to implement the
 * find-functionality of the engine. It does not merely anchor the pattern to
 * the start of input.
 */
public final class Start extends Node {

    @Override
    public final boolean sameAs(Node o) {
	return o instanceof Start;
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	// Tries every start from pos up to and including limit, so an empty match at the limit is
	// still found.
	int limit = state.limit;
	while (pos <= limit) {
	    // Slot 0 holds the start of the overall match for the attempt in progress.
	    state.slots[0] = pos;
	    if (next.match(state, input, pos))
		return true;
	    pos++;
	}
	return false;
    }
}
