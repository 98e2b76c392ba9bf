// Stand-in for PubNative HyBid's AdRequest (the ad SDK can't be had): an ad request (a type only).
package net.pubnative.lite.sdk.models;

public class AdRequest {
}
