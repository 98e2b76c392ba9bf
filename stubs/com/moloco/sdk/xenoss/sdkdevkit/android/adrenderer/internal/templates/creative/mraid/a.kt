// Stand-in for the Moloco ad SDK's MRAID creative controller (an ad service that can't be had): the
// flow its expand events go to, and the creative's orientation properties (MRAID's default: it may
// turn, no forced orientation).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.z_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class a {
    val i = MutableSharedFlow<x_2>()
    val j = MutableStateFlow(x_2(true, z_2.NONE))

    /** The creative's bridge to its page (LiveChatVisibilityCoroutine kind 7 tells it the viewability): the scripts sent. */
    val e = Bridge()

    class Bridge {
        val sent = ArrayList<String>()

        fun q(script: String) {
            sent.add(script)
        }
    }

    /** The creative is told its orientation was applied: no ad is shown here, so nobody listens. */
    fun a() {
    }
}
