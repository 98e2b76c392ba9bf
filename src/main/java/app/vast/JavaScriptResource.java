package app.vast;


import xml.XmlTag;

/** A verification's JavaScriptResource; its URL text is not kept. */
public class JavaScriptResource extends XmlTag {
    public static final String[] attributeNames = new String[]{"apiFramework", "browserOptional"};

    public JavaScriptResource(final int kind) {
        super(kind);
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }
}
