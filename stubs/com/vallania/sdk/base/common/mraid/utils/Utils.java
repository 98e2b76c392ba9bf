// Stand-in for the Vallania ad SDK's MRAID view helpers (an obfuscated SDK class that can't be had): dp to pixels by
// the display's density.
package com.vallania.sdk.base.common.mraid.utils;

import android.content.res.Resources;

public final class Utils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
