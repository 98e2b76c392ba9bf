package regex;

public final class Dollar extends Node {
    public final boolean multiline;
    
    public Dollar(boolean multiline) {
	this.multiline = multiline;
    }
    
    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof Dollar))
	    return false;
	return multiline == ((Dollar)o).multiline;
    }
    
    @Override
    public final boolean match(MatchState state, CharSequence input, int pos) {
	int len = state.end - pos;
	if (len == 0)
	    return next.match(state, input, pos);
	if (multiline || len <= 2) {
	    if (len >= 2 && (!multiline || (input.charAt(pos) == '\r' && input.charAt(pos + 1) == '\n'))) {
		if (input.charAt(pos) == '\r' && input.charAt(pos + 1) == '\n')
		    return next.match(state, input, pos + 2);
		
	    } else {
		// Between the two halves of \r\n, only the \n is accepted; any other character after \r
		// fails.
		if (pos > 0 && input.charAt(pos - 1) == '\r') {
		    if (input.charAt(pos) == '\n')
			return next.match(state, input, pos + 1);
		} else {
		    char c = input.charAt(pos);
		    if (c == '\n' || c == '\r' ||
			c == '\u0085' || ((c | 1) == '\u2029'))
			return next.match(state, input, pos + 1);
		}
	    }
	}
	return false;
    }
}
