// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the end card's image
// loader that app.adapters2.TaggedCallback hands decoded bitmaps to. No ad runs here: it keeps the last bitmap.
package com.vallania.sdk.flow.components.endcard.template;

import android.graphics.Bitmap;

public class d_2 {
    private Bitmap bitmap;

    public Object a(Bitmap bitmap) {
        this.bitmap = bitmap;
        return bitmap;
    }

    public void b(c_2 slot, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
