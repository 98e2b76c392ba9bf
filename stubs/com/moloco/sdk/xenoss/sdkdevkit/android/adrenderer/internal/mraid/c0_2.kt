// Stand-in for the Moloco MRAID screen metrics under its compiled name: screen, max, current and default rects.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import android.graphics.Rect

class c0_2 {
    @JvmField val d = Rect()
    @JvmField val f = Rect()
    @JvmField val h = Rect()
    @JvmField val j = Rect()
}
