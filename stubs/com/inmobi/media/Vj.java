// Stand-in for the InMobi ad SDK's native image renderer under its compiled name (the SDK can't be had): a tap on one of
// the ad's images. No InMobi ad is shown here, so the tap opens nothing.
package com.inmobi.media;

import android.view.View;

import com.inmobi.media.ads.network.inmobiJson.model.Image;

public class Vj {
    public static void a(Vj renderer, Image image, View view) {
    }
}
