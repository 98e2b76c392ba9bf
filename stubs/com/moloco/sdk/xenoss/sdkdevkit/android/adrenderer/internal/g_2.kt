// Stand-in for the Moloco SDK's ad renderer under its compiled name (the SDK can't be had): its show listener
// (ads.EventCollector kind 3, which no file builds).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.internal.publisher.y0_2

class g_2 {
    @JvmField
    var adShowListener: y0_2? = null
}
