// Stand-in for the BidMachine SDK's ad listener (the SDK can't be had): the type that
// app.nativead.NativeAdListener extends; no BidMachine ad calls it here.
package io.bidmachine;

public interface AdListener {
}
