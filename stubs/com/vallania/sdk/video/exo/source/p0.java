// Stand-in for a Vallania SDK's shaded ExoPlayer internal under its compiled name (the SDK can't be had): the bundle creator step that app.adapters2.CardHolder hands on to.
// No Vallania player runs here, so it restores nothing (null).
package com.vallania.sdk.video.exo.source;

import android.os.Bundle;

import com.vallania.sdk.video.exo.l;

public class p0 {
    public static l a(Bundle bundle) {
        return null;
    }
}
