package xml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A tag of the VAST document: the attributes it names, read from the parser while it stands on the
 * tag's start, and the static steps the tag parsers share.
 */
public abstract class XmlTag {
    public final int kind;
    public final HashMap<String, String> attributes = new HashMap<>();
    public String text;

    public XmlTag(final int kind) {
        this.kind = kind;
    }

    public String[] getAttributeNames() {
        return new String[0];
    }

    public void readAttributes(final XmlPullParser parser) {
        for (String name : getAttributeNames()) {
            final String value = parser.getAttributeValue(null, name);
            if (value != null) {
                attributes.put(name, value);
            }
        }
    }

    public String getAttribute(final String name) {
        return attributes.get(name);
    }

    public static boolean isEqual(final String a, final String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    /**
     * Skips the element the parser stands on, children included; leaves it on its end tag. On an end
     * tag (an element already read) it does nothing.
     */
    public static void skip(final XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return;
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    break;
            }
        }
    }

    /** The trimmed text of the element the parser stands on; leaves it on the element's end tag. */
    public static String readText(final XmlPullParser parser) throws IOException, XmlPullParserException {
        final StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                skip(parser);
            } else if (parser.getText() != null) {
                text.append(parser.getText());
            }
        }
        return text.toString().trim();
    }

    /** Seconds of a VAST time ("HH:MM:SS" or "HH:MM:SS.mmm"); -1 when there is none or it does not read. */
    public static float parseTime(final String value) {
        if (value == null) {
            return -1f;
        }
        final String[] parts = value.trim().split(":");
        if (parts.length != 3) {
            return -1f;
        }
        try {
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Float.parseFloat(parts[2]);
        } catch (NumberFormatException e) {
            return -1f;
        }
    }
}
