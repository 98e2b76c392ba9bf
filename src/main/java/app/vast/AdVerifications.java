/*
 * Parses an AdVerifications element into a list of VastVerification objects, one per Verification
 * child, in document order. For each child it keeps only the attributes of a JavaScriptResource,
 * skipping its body, and the text of VerificationParameters. Other elements are skipped whole.
 * Construction ends with the parser on the AdVerifications end tag, which the Extension loop in
 * AdContent.parseExtensions relies on to reach its own end tag.
 */
package app.vast;

import java.io.IOException;
import java.util.ArrayList;

import xml.XmlTag;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdVerifications extends VastExtension {
    public final ArrayList verifications;

    public AdVerifications(final XmlPullParser parser) throws IOException, XmlPullParserException {
        super(1);
        // Attributes are read before require confirms the tag name; a different start tag makes
        // require throw.
        readAttributes(parser);
        verifications = new ArrayList();
        parser.require(
                XmlPullParser.START_TAG,
                null,
                "AdVerifications"
        );
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!XmlTag.isEqual(parser.getName(), "Verification")) {
                XmlTag.skip(parser);
                continue;
            }
            // Each Verification child gets its own object, and its fields stay null when the
            // matching child is absent.
            final VastVerification verification = new VastVerification(1);
            verification.readAttributes(parser);
            parser.require(
                    XmlPullParser.START_TAG,
                    null,
                    "Verification"
            );
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                final String name = parser.getName();
                if (XmlTag.isEqual(name, "JavaScriptResource")) {
                    final JavaScriptResource jsResource = new JavaScriptResource(0);
                    jsResource.readAttributes(parser);
                    // Only the attributes are kept; skip consumes the element body so the loop
                    // stays aligned.
                    XmlTag.skip(parser);
                    verification.javaScriptResource = jsResource;
                } else if (XmlTag.isEqual(name, "VerificationParameters")) {
                    // A later VerificationParameters overwrites an earlier one.
                    verification.parameters = XmlTag.readText(parser);
                } else {
                    XmlTag.skip(parser);
                }
            }
            parser.require(
                    XmlPullParser.END_TAG,
                    null,
                    "Verification"
            );
            // Added even when neither a resource nor parameters were found.
            verifications.add(verification);
        }
        parser.require(
                XmlPullParser.END_TAG,
                null,
                "AdVerifications"
        );
    }
}
