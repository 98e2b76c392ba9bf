package app.vast;


import xml.XmlTag;

/** One Verification of AdVerifications: its script resource and parameters. */
public class VastVerification extends XmlTag {
    public static final String[] attributeNames = new String[]{"vendor"};
    public JavaScriptResource javaScriptResource;
    public String parameters;

    public VastVerification(final int kind) {
        super(kind);
    }

    @Override
    public String[] getAttributeNames() {
        return attributeNames;
    }
}
