/*
 * Root VAST element that declares a single attribute name, version, through getAttributeNames.
 */
package app.vast;

import xml.XmlTag;

public final class VastRoot extends XmlTag {

    public static final String[] attributeNames = new String[]{
        "version"
    };

    public VastRoot(final int kind) {
        super(kind);
    }

    @Override
    public final String[] getAttributeNames() {
        return attributeNames;
    }
}
