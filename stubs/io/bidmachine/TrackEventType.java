// Stand-in for the BidMachine SDK's tracked event type (the SDK can't be had): the auction request that
// io.bidmachine.AdRequestLoadTask starts tracking, and the init load app.tasks3.SwitchableRunnable kind 19 starts.
package io.bidmachine;

public enum TrackEventType {
    AuctionRequest,
    InitLoading
}
