/*
 * Marks where a capturing group starts by writing the position into its start slot, then continues
 * the match; its paired tail records the end. If the rest of the match fails, both slots are
 * restored, so a failed attempt leaves no partial capture behind.
 */
package regex;

/**
 * Group Head.
 */
public final class GroupHead extends Node {
    public final int group;

    public final int startSlot, endSlot;

    public final GroupTail tail;

    public GroupHead(int group) {
	this.group = group;
	// Group n uses slots 2n and 2n+1, while a group of 0 or less uses slot 0 for both.
	if (group > 0) {
	    startSlot = group * 2;
	    endSlot = startSlot + 1;
	} else {
	    startSlot = 0;
	    endSlot = 0; // Doesn't have a value
	}
	// Each head creates its own tail, and the tail finds its end slot through this head.
	tail = new GroupTail(this);
    }

    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof GroupHead))
	    return false;
	return group == ((GroupHead)o).group;
    }

    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	final int old1 = state.slots[startSlot];
	final int old2 = state.slots[endSlot];
	state.slots[startSlot] = pos;
	boolean result = next.match(state, input, pos);
	if (!result) {
	    state.slots[startSlot] = old1;
	    state.slots[endSlot] = old2;
	}
	return result;
    }
}
