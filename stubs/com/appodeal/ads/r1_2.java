// Stand-in for the ad SDK's loaded native ad object under its compiled name (the SDK can't be had): r the native ad
// attached to it, c(data) keeps the impression's revenue data, a_4 its id (ads.ActionTask kind 6).
package com.appodeal.ads;

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;

public class r1_2 {
    public com.appodeal.ads.nativead.a r;
    public String a_4;
    public ImpressionLevelData impressionLevelData;

    public void c(ImpressionLevelData data) {
        this.impressionLevelData = data;
    }
}
