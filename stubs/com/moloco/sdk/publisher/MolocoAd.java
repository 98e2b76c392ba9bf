// Stand-in for the Moloco SDK's publisher API (an SDK that can't be had): an ad, with the ad unit and the revenue it
// was made with (createAdInfo).
package com.moloco.sdk.publisher;

public class MolocoAd {
    public final String adUnitId;
    public final Float revenue;

    public MolocoAd(String adUnitId, Float revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }
}
