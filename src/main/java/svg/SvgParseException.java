package svg;

import org.xml.sax.SAXException;

/**
 * Extends SAXException so it can be thrown from SAX handler callbacks, which declare that type.
 */
public final class SvgParseException extends SAXException {
    public SvgParseException(String str) {
        super(str);
    }

    public SvgParseException(String str, Exception exc) {
        super(str, exc);
    }
}
