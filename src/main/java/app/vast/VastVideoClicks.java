package app.vast;

import java.util.ArrayList;

import xml.XmlTag;

/** A Linear's VideoClicks: the click-through URL and the tracking and custom click URLs. */
public class VastVideoClicks extends XmlTag {
    public static final String[] attributeNames = new String[]{};
    public String clickThrough;
    public ArrayList clickTrackings;
    public ArrayList customClicks;

    public VastVideoClicks(final int kind) {
        super(kind);
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }
}
