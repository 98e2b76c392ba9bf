// Stand-in for the Vallania ad SDK's flow callback under its compiled name (the SDK can't be had): the step app.image.ImageLoadTask posts; no ad image is loaded.
package com.vallania.sdk.flow.callback;

import android.widget.ImageView;

public final class b_2 {
    public static void a(ImageView imageView) {
    }
}
