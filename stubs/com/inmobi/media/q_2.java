// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the media step that
// P3's app.schedule.DeferredAction runs for its other kinds (a deferred call on the video player owner).
// No InMobi ad plays here, so it does nothing and returns null.
package com.inmobi.media;

import android.content.Context;

public final class q_2 {
    public static Object a(x9_2 owner, Context context, long timeMillis) {
        return null;
    }
}
