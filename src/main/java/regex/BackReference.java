/*
 * Matches the exact text that an earlier capturing group captured. It reads the text between that
 * group's start and end slots in the match state, then hands the position after it to the next
 * node, or records that position as the match end when this node is last.
 */
package regex;

/**
 * BackReference node.
 */
public final class BackReference extends Node {
    
    public final int group;
    
    public final int startSlot;
    
    public final int endSlot;
    
    public BackReference(int group) {
	this.group = group;
	// Group n keeps its start in slot 2n and its end in slot 2n+1, so group 2 uses slots 4 and 5.
	this.startSlot = group * 2;
	this.endSlot = startSlot + 1;
    }
    
    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof BackReference))
	    return false;
	return group == ((BackReference)o).group;
    }
    
    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	final int[] slots = state.slots;
	int ref = slots[startSlot];
	int len = slots[endSlot] - ref;
	if (state.end - pos < len)
	    return false;
	for (int i = 0; i < len; ++i) {
	    boolean match = input.charAt(ref + i) == input.charAt(pos++);
	    if (!match)
		return false;
	}
	if (next == null) {
	    state.matchEnd = pos;
	    return true;
	}
	return next.match(state, input, pos);
    }
}
