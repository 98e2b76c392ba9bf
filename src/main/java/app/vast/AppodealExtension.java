package app.vast;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An Extension of type "appodeal": the text of its children by name. Expects the parser on the
 * Extension's start tag and leaves it on its end tag.
 */
public class AppodealExtension extends VastExtension {
    public final HashMap<String, String> values = new HashMap<>();

    public AppodealExtension(final XmlPullParser parser) throws IOException, XmlPullParserException {
        super(1);
        readAttributes(parser);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                final String name = parser.getName();
                values.put(name, readText(parser));
            }
        }
    }
}
