// Stand-in for the BidMachine SDK's ad type (the SDK can't be had): the type io.bidmachine.BuilderRunnable hands to a
// placement builder, and its header-bidding ad of a bid (none here); no BidMachine request is built here.
package io.bidmachine;

public class AdsType {
    public io.bidmachine.protobuf.headerbidding.HeaderBiddingAd obtainHeaderBiddingAd(com.explorestack.protobuf.adcom.Ad ad) {
        return null;
    }
}
