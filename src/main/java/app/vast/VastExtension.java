package app.vast;


import xml.XmlTag;

/** An Extension element; its type picks the parser that reads it. */
public class VastExtension extends XmlTag {
    public static final String[] attributeNames = new String[]{"type"};

    public VastExtension(final int kind) {
        super(kind);
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }
}
