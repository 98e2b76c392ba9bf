// Stand-in for the BidMachine SDK's ad formats (the SDK can't be had): the formats that
// adformat.AdFormatMapping maps.
package io.bidmachine;

public enum AdsFormat {
    Banner, Banner_320x50, Banner_728x90, Banner_300x250, Interstitial, InterstitialStatic, InterstitialVideo,
    Rewarded, RewardedStatic, RewardedVideo
}
