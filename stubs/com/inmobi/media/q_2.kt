// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the context value
// overlay.ChatPanelFactory's last kind asks it for. No InMobi SDK runs here, so there is none (null).
package com.inmobi.media

import android.content.Context

object q_2 {
    @JvmStatic
    fun a(context: Context): Any? = null
}
