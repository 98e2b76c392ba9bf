package app.nativead;

import io.bidmachine.LabelData;
import io.bidmachine.PrivacySheetData;

import ads.omsdk.TextSpec;

/**
 * Extra content a native ad can carry alongside its main assets: label, sponsor, disclaimer and
 * privacy data.
 */
public interface NativeAdContent extends VideoAvailability {

    /**
     * @return label data
     */
    LabelData getLabel();

    /**
     * @return sponsor text
     */
    String getSponsor();

    /**
     * @return disclaimer text
     */
    String getDisclaimer();

    /**
     * @return privacy sheet data
     */
    PrivacySheetData getPrivacySheet();

    /**
     * @return instance of {@link TextSpec}
     */
    TextSpec getLabelText();

}
