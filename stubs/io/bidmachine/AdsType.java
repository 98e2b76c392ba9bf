// Stand-in for the BidMachine SDK's ad type (the SDK can't be had): the type io.bidmachine.BuilderRunnable hands to a
// placement builder, and its header-bidding ad of a bid (none here); no BidMachine request is built here. The types
// are the SDK's ad formats (ad.view.CallbackAdapter.sendEvent reads a type's name).
package io.bidmachine;

public enum AdsType {
    Banner,
    Interstitial,
    Rewarded,
    Native;

    public io.bidmachine.protobuf.headerbidding.HeaderBiddingAd obtainHeaderBiddingAd(com.explorestack.protobuf.adcom.Ad ad) {
        return null;
    }
}
