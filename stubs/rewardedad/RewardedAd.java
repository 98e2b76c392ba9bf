// Stand-in for the BidMachine SDK under a short package (not served on Maven Central; an ad service that can't be had): 
// a rewarded ad and the auction result it was won with (none: no ad loads here).
package rewardedad;

public class RewardedAd {
    public Object getAuctionResult() {
        return null;
    }
}
