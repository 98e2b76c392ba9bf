// Stand-in for the ad SDK's placement under its compiled name (the SDK can't be had): a its id (ads.ActionTask kinds 5
// and 8 report it with an impression).
package com.appodeal.ads.segments;

public class e_2 {
    public final int a;

    public e_2(int id) {
        this.a = id;
    }
}
