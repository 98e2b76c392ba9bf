// Stand-in for the BidMachine SDK's native ad label position (the SDK can't be had): the corner
// nativead.NativeLabelLayout places a label in.
package io.bidmachine;

public enum PositionData {
    TopLeft, TopRight, BottomLeft, BottomRight
}
