package regex;

/**
 * Repeats atom between min and max times, keeping the count in a counter slot
 * of the {@link MatchState}.
 */
public final class Loop extends Node {
    public final int type;

    public final int min, max;

    public final int counterSlot;

    public Node atom;

    public Loop(Node atom, Node next, int min, int max, int type, int counterSlot) {
	this.atom = atom;
	this.type = type;
	this.min = min;
	this.max = max;
	this.counterSlot = counterSlot;
	// Links the end of the loop body back to this node, so each round returns here.
	next.next = this;
    }

    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof Loop))
	    return false;
	return type == ((Loop)o).type && min == ((Loop)o).min && max == ((Loop)o).max
		&&  counterSlot == ((Loop)o).counterSlot  && atom.sameAs(((Loop)o).atom);
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	final long[] counters = state.counters;
	// A negative counter means the loop is not active at this point in the match.
	long prev = counters[counterSlot];
	/* First entry initializes the counter. */
	if (prev < 0) {
	    counters[counterSlot] = 0L;
	}
	/* Store the count in the lower 30 bits and the position in the next 30. */
	long curr = counters[counterSlot];
	final int count = (int)(curr & 0x3fffffff);
	final int remaining = state.end - pos;
	// A round that consumed nothing since the last one is zero width, which stops endless repeats
	// of empty matches.
	final boolean zeroWidth = count > 0
		&& pos == (int)((curr>>>30) & 0x3fffffff);

	boolean result;
	done: {
	    /* If no more than 'min' repetitions, repeat no matter what. */
	    if (count < min) {
		// Too little input left for the atom and the rest fails early.
		if (zeroWidth || remaining < atom.minLength + next.minLength) {
		    result = false;
		    break done;
		}
		// E.g. pos 7 with count 2 stores (7 << 30) | 3.
		counters[counterSlot] = ((long)pos<<30) | (long)(count+1);
		result = atom.match(state, input, pos);
		if (!result)
		    counters[counterSlot] = curr;
		break done;
	    }

	    /* Type 1 tries the rest first, then one more round. */
	    if (type == 1) {
		// The counter is cleared before the rest runs, so a later entry into this loop starts
		// afresh.
		counters[counterSlot] = -1;
		if (next.match(state, input, pos)) {
		    result = true;
		    break done;
		}
		if (zeroWidth || remaining < atom.minLength) {
		    result = false;
		    break done;
		}
		counters[counterSlot] = ((long)pos<<30) | (long)(count+1);
		result = atom.match(state, input, pos);
		if (!result)
		    counters[counterSlot] = curr;
		break done;
	    }

	    if (!zeroWidth && count < max && remaining >= atom.minLength) {
		counters[counterSlot] = ((long)pos<<30) | (long)(count+1);
		if (atom.match(state, input, pos)) {
		    result = true;
		    break done;
		}
	    }

	    if (type != 2) {
		counters[counterSlot] = -1;
		result = next.match(state, input, pos);
		if (!result)
		    counters[counterSlot] = curr;
		break done;
	    }

	    /* Type 2 tries the rest at most once; a failure is flagged in the counter. */
	    if ((counters[counterSlot] & 0x2000000000000000L) != 0) {
		result = false;
		break done;
	    }
	    counters[counterSlot] = -1;
	    if (next.match(state, input, pos)) {
		result = true;
		break done;
	    }
	    counters[counterSlot] = curr | 0x2000000000000000L;
	    result = false;
	}
	/* The entry that initialized the counter resets it. */
	if (prev < 0)
	    state.counters[counterSlot] = -1L;
	return result;
    }

    @Override
    public final void computeMinLength() {
	if (minLength < 0) {
	    minLength = 0;
	    atom.computeMinLength();
	    next.computeMinLength();
	    // As in Curly: the rest plus min rounds of the atom.
	    minLength = next.minLength + (atom.minLength * min);
	}
    }
}
