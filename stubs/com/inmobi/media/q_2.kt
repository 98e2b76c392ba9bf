// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the context value
// overlay.ChatPanelFactory's last kind asks it for. No InMobi SDK runs here, so there is none (null).
// Also the media step that app.schedule.DeferredAction runs for its kinds past 0 (a deferred call on the
// video player owner) and app.dashboard.SwitchCallback kind 8's step: they do nothing (null).
package com.inmobi.media

import android.content.Context

object q_2 {
    @JvmStatic
    fun a(context: Context): Any? = null

    @JvmStatic
    fun a(owner: x9_2, context: Context, timeMillis: Long): Any? = null

    /** The step app.dashboard.SwitchCallback kind 8 hands on to: nothing without the SDK. */
    @JvmStatic
    fun a(context: Context, value: k_2): Any? = null
}
