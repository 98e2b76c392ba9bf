/*
 * Matches a literal run of characters held in chars by comparing each one with the input from pos.
 * It then passes the position after the run to the next node, or records it as the match end.
 */
package regex;

import java.util.Arrays;

public final class Slice extends Node {
    
    public int[] chars;
    
    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof Slice))
	    return false;
	return Arrays.equals(chars, ((Slice)o).chars);
    }
    
    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	// After computeMinLength, minLength counts this run plus every later node; a 3-character run
	// followed by one character property gives 4. Input that is too short therefore fails before
	// any character is read.
	if (state.end - pos < minLength)
	    return false;
	for (int i = 0; i < chars.length; ++i) {
	    boolean match = chars[i] == input.charAt(pos + i);
	    if (!match)
		return false;
	}
	if (next == null) {
	    state.matchEnd = pos + chars.length;
	    return true;
	}
	return next.match(state, input, pos + chars.length);
    }
    
    @Override
    public final void computeMinLength() {
	if (minLength < 0) {
	    minLength = chars.length;
	    if (next != null) {
		next.computeMinLength();
		minLength += next.minLength;
	    }
	}
    }
}
