// Stand-in for the ad SDK's native ad holder under its compiled name (the SDK can't be had): a the loaded ad it holds
// (ads.ActionTask kind 6).
package com.appodeal.ads;

public class c1_2 {
    public final r1_2 a;

    public c1_2(r1_2 ad) {
        this.a = ad;
    }
}
