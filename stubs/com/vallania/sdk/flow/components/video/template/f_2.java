// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the video template whose
// layout changes live.setup.LayoutChangeListener's other kind hands on (no file makes that kind; no Vallania video plays here).
package com.vallania.sdk.flow.components.video.template;

import android.view.View;
import android.widget.ImageView;

public class f_2 {
    public void a(ImageView image, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {}
}
