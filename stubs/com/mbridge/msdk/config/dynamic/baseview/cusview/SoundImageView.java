// Stand-in for Mintegral's sound toggle image (the SDK is not served): [b] is its compiled click hook
// (app.ui.DispatchingClickListener kind 13), which flips the sound state the image shows as selected.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class SoundImageView extends ImageView {
    public SoundImageView(Context context) {
        super(context);
    }

    public static void b(SoundImageView image, View view) {
        image.setSelected(!image.isSelected());
    }
}
