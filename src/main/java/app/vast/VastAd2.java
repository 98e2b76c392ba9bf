/*
 * XML element for a VAST Ad that declares one attribute name, id, and holds the parsed AdContent
 * in content.
 */
package app.vast;

import xml.XmlTag;

public final class VastAd2 extends XmlTag {
    public AdContent content;

    public static final String[] attributeNames = new String[]{
        "id"
    };

    public VastAd2(final int kind) {
        super(kind);
    }

    @Override
    public final String[] getAttributeNames() {
        return attributeNames;
    }

}
