package app.vast;

import java.util.ArrayList;
import java.util.EnumMap;

import xml.XmlTag;

/** A Linear creative: duration (s), media files, clicks and tracking events. */
public class VastLinear extends XmlTag {
    public static final String[] attributeNames = new String[]{"skipoffset"};
    public float duration;
    public ArrayList mediaFiles;
    public VastVideoClicks videoClicks;
    public EnumMap trackingEvents;

    public VastLinear(final int kind) {
        super(kind);
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }
}
