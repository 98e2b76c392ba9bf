/*
 * Matches exactly one character whose code equals ch.
 */
package regex;

public final class SingleChar extends CharProperty {
    
    public final int ch;
    
    public SingleChar(int ch) {
	// True is the positive sense: CharProperty.match accepts a character only when matches returns
	// true.
	super(true);
	this.ch = ch;
    }
    
    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof SingleChar))
	    return false;
	return ch == ((SingleChar)o).ch && negated == ((SingleChar)o).negated;
    }
    
    @Override
    public final boolean matches(int c) {
	return c == ch;
    }
    
    @Override
    public final String toString() {
	// The cast keeps only the low 16 bits of ch.
	return String.valueOf((char)ch);
    }
}
