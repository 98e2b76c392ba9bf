/*
 * Classifies one character by a type code using ASCII lookup tables. Code 1 selects digits, code 3
 * selects word characters (letters, digits and underscore), and any other code selects white space
 * (tab through carriage return, plus space). Codes of 128 and above never match, whatever the
 * type.
 */
package regex;

public final class Ctype extends CharProperty {

    public static final boolean digitTable[] = new boolean[128];
    public static final boolean wordTable[] = new boolean[128];
    public static final boolean spaceTable[] = new boolean[128];

    static {
	/* Lookup tables for the low ASCII characters. */
	for (int i = '0'; i <= '9'; i += 1) {
	    digitTable[i] = true;
	    wordTable[i] = true;
	}
	for (int i = 'a'; i <= 'z'; i += 1) {
	    wordTable[i] = true;
	}
	for (int i = 'A'; i <= 'Z'; i += 1) {
	    wordTable[i] = true;
	}
	// Codes 9 to 13 are tab, line feed, vertical tab, form feed and carriage return.
	for (int i = 9; i <= 13; i += 1) {
	    spaceTable[i] = true;
	}
	wordTable['_'] = true;
	spaceTable[' '] = true;
    }

    public final int type;

    public Ctype(int type, boolean negation) {
	super(negation);
	this.type = type;
    }

    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof Ctype))
	    return false;
	return type == ((Ctype)o).type && negated == ((Ctype)o).negated;
    }

    @Override
    public final boolean matches(int ch) {
	if (ch < 128) {
		switch (type) {
		// Although the default is written first, it catches only type codes other than 1 and 3.
		default:
		    return spaceTable[ch];
		    
		case 1:
		    return digitTable[ch];
		    
		case 3:
		    return wordTable[ch];
		}
	}
	return false;
    }
}
