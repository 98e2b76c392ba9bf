package app.vast;


import xml.XmlTag;

/** One Creative: its content is the Linear or CompanionAds read in it. */
public class VastCreative extends XmlTag {
    public static final String[] attributeNames = new String[]{"id", "sequence", "adId"};
    public XmlTag content;

    public VastCreative(final int kind) {
        super(kind);
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }
}
