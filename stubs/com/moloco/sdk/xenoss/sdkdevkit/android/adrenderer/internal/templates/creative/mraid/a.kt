// Stand-in for the Moloco ad SDK's MRAID creative controller (an ad service that can't be had): the
// flow its expand events go to, and the creative's orientation properties (MRAID's default: it may
// turn, no forced orientation). Its viewability tracking (app.background's trackViewability loop) runs while
// tracking is on (f) and the view is attached (g); h is the last visibility reported to the tracker (a_4), and d
// stops tracking.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.z_2
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

class a {
    val i = MutableSharedFlow<x_2>()
    val j = MutableStateFlow(x_2(true, z_2.NONE))

    @JvmField val f = AtomicBoolean(false)
    @JvmField val g = AtomicBoolean(false)
    @JvmField val h = AtomicBoolean(false)
    @JvmField val a_4 = i20.a(i20.b_2 { })

    fun d() {
        f.set(false)
    }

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
