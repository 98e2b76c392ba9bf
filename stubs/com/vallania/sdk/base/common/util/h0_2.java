// Stand-in for the Vallania ad SDK's view helper under its compiled name (the SDK can't be had): the step app.image.ImageLoadTask posts; no ad image is loaded.
package com.vallania.sdk.base.common.util;

import android.widget.ImageView;

public final class h0_2 {
    public static void b(ImageView imageView) {
    }
}
