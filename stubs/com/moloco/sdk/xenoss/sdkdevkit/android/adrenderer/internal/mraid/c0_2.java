// Stand-in for a Moloco ad renderer internal under its compiled name (the SDK can't be had): the MRAID screen
// metrics (screen, max size, current and default rectangles) that P12's app.callbacks.MultiListener writes into
// its MRAID bridge script.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import android.graphics.Rect;

public class c0_2 {
    public Rect d;
    public Rect f;
    public Rect h;
    public Rect j;
}
