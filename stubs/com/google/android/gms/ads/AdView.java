// Stand-in for Google Mobile Ads' banner view (play-services-ads is not served by Maven Central): an empty frame; no
// banner is ever loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
