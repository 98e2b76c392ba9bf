package app.vast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import xml.XmlTag;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A CompanionAds element: each Companion with its attributes and the text of its children
 * (StaticResource, HTMLResource, IFrameResource, CompanionClickThrough...) by name. Expects the parser
 * on the start tag and leaves it on the end tag.
 */
public class VastCompanionAds extends XmlTag {
    public static class Companion extends XmlTag {
        public static final String[] attributeNames = new String[]{"id", "width", "height"};
        public final HashMap<String, String> children = new HashMap<>();

        public Companion() {
            super(1);
        }

        @Override
        public String[] getAttributeNames() {
            return attributeNames;
        }
    }

    public final ArrayList<Companion> companions = new ArrayList<>();

    public VastCompanionAds(final XmlPullParser parser) throws IOException, XmlPullParserException {
        super(1);
        parser.require(XmlPullParser.START_TAG, null, "CompanionAds");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!isEqual(parser.getName(), "Companion")) {
                skip(parser);
                continue;
            }
            final Companion companion = new Companion();
            companion.readAttributes(parser);
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    final String name = parser.getName();
                    companion.children.put(name, readText(parser));
                }
            }
            companions.add(companion);
        }
        parser.require(XmlPullParser.END_TAG, null, "CompanionAds");
    }
}
