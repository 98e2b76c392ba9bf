package app.svg;

import org.xml.sax.SAXException;

/**
 * Extends SAXException so parse errors travel through SAX handlers.
 */
public final class SvgParseException extends SAXException {
    public SvgParseException(String str) {
        super(str);
    }

    public SvgParseException(String str, Exception exc) {
        super(str, exc);
    }
}
