// Stand-in for the BidMachine SDK's native ad LabelData (the SDK can't be had): the type that
// app.nativead.NativeAdContent returns, with the corner, image and size nativead.NativeLabelLayout lays a label out
// by; no BidMachine native ad loads here, so none is made.
package io.bidmachine;

import android.graphics.Bitmap;

public class LabelData {
    public PositionData positionData;
    public Bitmap image;
    public float widthDp;
    public float heightDp;

    public PositionData getPositionData() {
        return positionData;
    }

    public Bitmap getImage() {
        return image;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public float getHeightDp() {
        return heightDp;
    }
}
