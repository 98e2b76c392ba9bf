package regex;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Final node of a pattern: records itself and the end of the match in the
 * {@link MatchState}.
 */
public final class Accept2 extends Node {
    public final ArrayList groups;

    public final HashMap namedGroups;

    public final String name;

    public int groupCount;

    public int lastGroup;

    public Accept2(String name) {
	groups = new ArrayList();
	namedGroups = new HashMap();
	this.name = name;
    }

    @Override
    public final boolean sameAs(Node o) {
	// Never equal to any node, not even another accept node.
	return false;
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	state.acceptNode = this;
	// Slot 1 holds the end of the overall match.
	state.slots[1] = pos;
	return true;
    }

    @Override
    public final void computeMinLength() {
	minLength = 0;
    }
}
