/*
 * SAX exception for SVG parse failures, with an optional cause so the underlying error stays
 * attached.
 */
package svg;

import org.xml.sax.SAXException;

public final class SvgParseException extends SAXException {
    public SvgParseException(String message) {
        super(message);
    }

    public SvgParseException(String message, Exception cause) {
        super(message, cause);
    }
}
