package regex;

import java.util.Arrays;

/**
 * Used to repeat atom a minimum of times and a maximum of times.
 */
public final class Curly extends Node {

    public final int type;

    public final int min, max;

    public Node atom;

    public Curly(int type, int min, int max, Node atom, Node next) {
	this.type = type;
	this.min = min;
	this.max = max;
	this.atom = atom;
	this.next = next;
    }

    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof Curly))
	    return false;
	return type == ((Curly)o).type && min == ((Curly)o).min && max == ((Curly)o).max
		&& atom.sameAs(((Curly)o).atom);
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int i) {
	int count = 0;

	/* First match the mandatory ones. */
	while (count < min) {
	    int remaining = state.end - i;
	    if (remaining < atom.minLength || !atom.match(state, input, i))
		return false;
	    i = state.matchEnd;
	    count += 1;
	}

	if (type == 1) {
	    /* As few as possible: try the rest before every optional round. */
	    while (!next.match(state, input, i)) {
		// Gives up once max rounds are used and the rest still fails.
		if (count >= max)
		    return false;
		int remaining = state.end - i;
		if (remaining < atom.minLength || !atom.match(state, input, i))
		    return false;
		i = state.matchEnd;
		count += 1;
	    }
	    return true;
	}

	/* Number of positions saved for backtracking. */
	int saved = 0;
	if (type == 2) {
	    /* As many as possible, without giving any back. */
	    for (; count < max; count += 1) {
		int remaining = state.end - i;
		if (remaining < atom.minLength || !atom.match(state, input, i))
		    break;
		i = state.matchEnd;
	    }
	} else {
	    /*
	     * We need to backtrack, so save the positions for every iteration of atom.
	     */
	    for (; count < max; count += 1) {
		int remaining = state.end - i;
		if (remaining < atom.minLength || !atom.match(state, input, i))
		    break;
		// The stack doubles when full, so its length must start above zero.
		if (state.stack.length <= saved) {
		    state.stack = Arrays.copyOf(state.stack, state.stack.length * 2);
		}
		// Saves where this round began, so backtracking can fall back to it.
		state.stack[saved] = i;
		i = state.matchEnd;
		saved += 1;
	    }
	}

	/*
	 * Try to match the next-pattern with all the possible lengths, and go backwards
	 * if no match.
	 */
	boolean c;
	for (;;) {
	    // Tries the rest after the most rounds first, then after one fewer each time, stopping at
	    // min.
	    c = next.match(state, input, i);
	    if (c || saved == 0)
		break;
	    i = state.stack[--saved];
	}
	return c;
    }

    @Override
    public final void computeMinLength() {
	if (minLength < 0) {
	    minLength = 0;
	    atom.computeMinLength();
	    next.computeMinLength();
	    // Needs min rounds of the atom plus the rest; "a{3}" before a two-char tail needs 5.
	    minLength = next.minLength + (atom.minLength * min);
	}
    }
}
