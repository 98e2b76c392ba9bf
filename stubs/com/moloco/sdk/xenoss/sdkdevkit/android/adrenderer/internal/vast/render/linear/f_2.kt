// Stand-in for a Moloco SDK internal under its compiled name (the SDK can't be had): what app.effects.SwitchFunction reads or hands on; no Moloco ad runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2

class f_2 {
    val y = Controls()

    class Controls {
        val j = Buttons()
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
