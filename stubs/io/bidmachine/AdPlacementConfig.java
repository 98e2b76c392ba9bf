// Stand-in for the BidMachine SDK's ad placement config (the SDK can't be had): the value that
// ads.placement.PlacementRequestParameters is made with; it holds nothing here.
package io.bidmachine;

public class AdPlacementConfig {
}
