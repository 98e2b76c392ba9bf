/*
 * Matches one character that is marked in a 256-entry boolean table; codes of 256 or above never
 * match.
 */
package regex;

import java.util.Arrays;

public final class CharSet extends CharProperty {
    
    public final boolean bits[];
    
    public CharSet() {
	// True is the positive sense: a character passes when its bit is set.
	super(true);
	bits = new boolean[256];
    }
    
    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof CharSet))
	    return false;
	return Arrays.equals(bits, ((CharSet)o).bits)
	    && negated == ((CharSet)o).negated;
    }
    
    @Override
    public final boolean matches(int c) {
	return (c < 256 && bits[c]);
    }
}
