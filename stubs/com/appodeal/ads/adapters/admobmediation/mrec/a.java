// Stand-in for Appodeal's AdMob mediation banner listener under its compiled name (the SDK can't be had): the GAM
// banner's ad listener; the load fails with no fill and nothing is reported further.
package com.appodeal.ads.adapters.admobmediation.mrec;

import com.google.android.gms.ads.AdListener;

public final class a extends AdListener {
    public final Object e;
    public final Object f;
    public final int kind;

    public a(Object ad, Object callback, int kind) {
        this.e = ad;
        this.f = callback;
        this.kind = kind;
    }
}
