// Stand-in for a Moloco SDK internal under its compiled name (the SDK can't be had): what app.effects.SwitchFunction reads or hands on; no Moloco ad runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2

class f_2 {
    val y = Controls()

    /** The ad's tracker and its playback position (LiveChatVisibilityCoroutine kind 10 hands them on with the events). */
    val i: Any? = null
    val B: Any? = null

    class Controls {
        val j = Buttons()

        /** The tracking events of the ad shown (f) and hidden (e); null: none. */
        val f: List<Any?>? = null
        val e: List<Any?>? = null
        val k = EventSender()
    }

    /** Sends tracking events: no ad runs here, so they are only counted. */
    class EventSender {
        var sent = 0

        fun a(events: List<Any?>, error: Any?, position: Any?, tracker: Any?) {
            sent += events.size
        }
    }

    /** The buttons shown and the button types still to show. */
    class Buttons {
        val shown = ArrayList<d_2>()
        val a = ArrayList<c_2>()

        fun a(button: d_2) {
            shown.add(button)
        }
    }
}
