// Stand-in for Unity Ads' handler of a SCAR (Google Mobile Ads) banner's events (the Unity Ads SDK can't be had):
// it keeps the events in the order they came, for the ad bridge that would send them on; none runs here.
package com.unity3d.services.ads.gmascar.handlers;

import java.util.ArrayList;
import java.util.List;

public class ScarBannerAdHandler {
    public final List<String> events = new ArrayList<>();

    public void onAdLoaded() {
        events.add("loaded");
    }

    public void onAdFailedToLoad(int code, String message) {
        events.add("failed " + code + ": " + message);
    }

    public void onAdOpened() {
        events.add("opened");
    }

    public void onAdClicked() {
        events.add("clicked");
    }

    public void onAdClosed() {
        events.add("closed");
    }

    public void onAdImpression() {
        events.add("impression");
    }
}
