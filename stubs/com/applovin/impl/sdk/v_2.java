// Stand-in for an R8-merged class of small callbacks under a compiled name (R8 put it in the AppLovin SDK's
// package): a Runnable whose kind picks what it runs. Kind 8, the one the click tracking names, tells the
// tracking listener that the click's URLs were sent.
package com.applovin.impl.sdk;

import com.appodeal.ads.adapters.iab.utils.TrackCallback;

public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((TrackCallback) target).onSuccess();
        }
    }
}
