package regex;

/**
 * Matches horizontal white space when the flag is set, else line terminators.
 */
public final class WhiteSpace extends CharProperty {

    public final boolean unicode;

    public WhiteSpace(boolean unicode, boolean negated) {
	super(negated);
	this.unicode = unicode;
    }

    @Override
    public final boolean sameAs(Node o) {
	if (!(o instanceof WhiteSpace))
	    return false;
	return unicode == ((WhiteSpace)o).unicode && negated == ((WhiteSpace)o).negated;
    }

    @Override
    public final boolean matches(int ch) {
	if (unicode) {
	    switch (ch) {
	    case '\u0009': // Horizontal tab
	    case '\u0020': // Space
	    case '\u00A0': // No-break space
	    case '\u1680': // Ogham space mark
	    case '\u180E': // Mongolian vowel separator
	    case '\u2000': // En quad
	    case '\u2001': // Em quad
	    case '\u2002': // En space
	    case '\u2003': // Em space
	    case '\u2004': // Three-per-em space
	    case '\u2005': // Four-per-em space
	    case '\u2006': // Six-per-em space
	    case '\u2007': // Figure space
	    case '\u2008': // Punctuation space
	    case '\u2009': // Thin space
	    case '\u200A': // Hair space
	    case '\u202F': // Narrow no-break space
	    case '\u205F': // Medium mathematical space
	    case '\u3000': // Ideographic space
		return true;
	    default:
		return false;
	    }
	}
	return (ch >= '\n' && ch <= '\r') ||
		    ch == 0x85 || ch == 0x2028 || ch == 0x2029;
    }
}
