/*
 * Writes the current position into its head's end slot, then continues with the next node, or
 * records this position as the match end when this node is last.
 */
package regex;

/**
 * Group tail: records where a capturing group ends.
 */
public final class GroupTail extends Node {

    public final GroupHead head;

    public GroupTail(GroupHead head) {
	this.head = head;
    }

    @Override
    public final boolean sameAs(Node o) {
	// Any two tails compare equal; their groups are not compared.
	return o instanceof GroupTail;
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	state.slots[head.endSlot] = pos;
	if (next == null) {
	    state.matchEnd = pos;
	    return true;
	}
	return next.match(state, input, pos);
    }
}
