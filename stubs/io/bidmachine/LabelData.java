// Stand-in for the BidMachine SDK's native ad LabelData (the SDK can't be had): the type that
// app.nativead.NativeAdContent returns; no BidMachine native ad loads here.
package io.bidmachine;

public class LabelData {
}
