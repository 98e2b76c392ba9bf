/*
 * Tries each alternative in order at the same position and succeeds with the first one that
 * matches. A null alternative stands for going straight to the next node, which lets a part be
 * skipped. The branch's minimum length is the smallest minimum over its alternatives.
 */
package regex;

import java.util.ArrayList;
import java.util.Iterator;

public final class Branch extends Node {
    public final ArrayList alternatives = new ArrayList(2);
    
    public Branch(ArrayList alternatives) {
	this.alternatives.addAll(alternatives);
    }
    
    public Branch(Node next, Node alt1, Node alt2) {
	this.next = next;
	alternatives.add(alt1);
	alternatives.add(alt2);
    }
    
    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof Branch))
	    return false;
	ArrayList myAlts = this.alternatives;
	if (myAlts.size() != ((Branch)o).alternatives.size())
	    return false;
	ArrayList otherAlts = ((Branch)o).alternatives;
	for (int i = 0; i < myAlts.size(); i++) {
	    Node myNode = (Node)myAlts.get(i);
	    Node otherNode = (Node)otherAlts.get(i);
	    // A null entry counts as equal only to a null entry at the same index, so the order of the
	    // alternatives matters.
	    if (myNode == null && otherNode == null)
		continue;
	    if (myNode == null || otherNode == null)
		return false;
	    if (!myNode.sameAs(otherNode))
		return false;
	}
	return true;
    }
    
    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	int remaining = state.end - pos;
	for (Iterator it = alternatives.iterator(); it.hasNext();) {
	    Node alt = (Node)it.next();
	    if (alt == null)
		alt = next;
	    // The length check skips any alternative that cannot fit in the remaining input, without
	    // calling it.
	    if (remaining >= alt.minLength && alt.match(state, input, pos))
		return true;
	}
	return false;
    }
    
    @Override
    public final void computeMinLength() {
	if (minLength < 0) {
	    // This is set to zero before recursing, so a path that leads back to this node sees a
	    // non-negative value and does not compute it again.
	    minLength = 0;
	    int min = Integer.MAX_VALUE;
	    for (Iterator it = alternatives.iterator(); it.hasNext();) {
		Node node = (Node)it.next();
		int len;
		if (node == null) {
		    next.computeMinLength();
		    len = next.minLength;
		} else {
		    node.computeMinLength();
		    len = node.minLength;
		}
		// For example, alternatives with minimum lengths 3 and 1 give this branch a minimum of 1.
		min = Math.min(min, len);
	    }
	    minLength = min;
	}
    }
}
