// Stand-in for the InMobi SDK's banner (the SDK can't be had): a runs the given step for the banner (R8's
// name for its deferred call).
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

public class InMobiBanner extends FrameLayout {
    public InMobiBanner(Context context) {
        super(context);
    }

    public static void a(InMobiBanner banner, Object step) {
        ((Function0<?>) step).invoke();
    }
}
