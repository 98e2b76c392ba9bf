package regex;

public abstract class Node {
    public Node next;

    /** Min length of pattern from this node. */
    public int minLength;

    public transient int cache = 0;
    
    public Node() {
	// Negative means not yet computed; computeMinLength fills it in on first use.
	minLength = -1;
    }
    
    /**
     * Returns true only if this and o is equivalent nodes.
     */
    public abstract boolean sameAs(Node o);
    
    /**
     * Tries to match input at pos; a node without a successor leaves the end of
     * its match in the state.
     */
    public abstract boolean match(MatchState state, CharSequence input, int pos);
    
    public void computeMinLength() {
	if (minLength < 0) {
	    // Set to 0 first, so a cycle back to this node ends the recursion.
	    minLength = 0;
	    if (next != null) {
		next.computeMinLength();
		minLength = next.minLength;
	    }
	}
    }
}
