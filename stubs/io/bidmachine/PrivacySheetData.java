// Stand-in for the BidMachine SDK's native ad PrivacySheetData (the SDK can't be had): the type that
// app.nativead.NativeAdContent returns, with the label nativead.NativeLabelLayout shows for it; no BidMachine native
// ad loads here.
package io.bidmachine;

public class PrivacySheetData {
    public LabelData labelData;

    public LabelData getLabelData() {
        return labelData;
    }
}
