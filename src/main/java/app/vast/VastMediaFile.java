package app.vast;

import java.io.IOException;

import xml.XmlTag;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One MediaFile: its attributes and its URL text. Reading it moves the parser to the MediaFile's end
 * tag.
 */
public class VastMediaFile extends XmlTag {
    public static final String[] attributeNames = new String[]{
        "id", "delivery", "type", "width", "height", "bitrate", "apiFramework"
    };

    public VastMediaFile(final int kind) {
        super(kind);
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }

    @Override
    public void readAttributes(final XmlPullParser parser) {
        super.readAttributes(parser);
        try {
            text = readText(parser);
        } catch (IOException | XmlPullParserException e) {
            text = null;
        }
    }
}
