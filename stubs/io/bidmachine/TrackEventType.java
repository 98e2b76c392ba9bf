// Stand-in for the BidMachine SDK's tracked event type (the SDK can't be had): the auction request that
// io.bidmachine.AdRequestLoadTask starts tracking.
package io.bidmachine;

public enum TrackEventType {
    AuctionRequest
}
