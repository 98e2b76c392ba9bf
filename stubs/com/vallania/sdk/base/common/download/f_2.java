// Stand-in for the Vallania ad SDK's image downloader under its compiled name (the SDK can't be had): the step app.image.ImageLoadTask posts; no ad image is loaded.
package com.vallania.sdk.base.common.download;

import android.widget.ImageView;

public final class f_2 {
    public static void a(ImageView imageView) {
    }

    /** A downloaded bitmap handed to the downloader: no ad image is shown here. */
    public void a(android.graphics.Bitmap bitmap) {
    }
}
