// Stand-in for a Vungle SDK internal under its compiled name (the SDK can't be had): the window-size step that
// app.adapters2.DeferredTask hands on to; no Vungle ad is shown here, so it does nothing.
package com.vungle.ads.internal.util;

import android.graphics.Rect;
import android.view.Window;
import kotlin.jvm.functions.Function1;

public class g_2 {
    public static void a(int width, int height, j_2 screenInfo, Window window, Rect rect, Function1 block) {}
}
