// Stand-in for a Moloco VAST renderer internal under its compiled name (the SDK can't be had): the context
// value overlay.ChatPanelFactory's kind 4 asks it for. No Moloco ad renders here, so there is none (null).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import android.content.Context

object w_2 {
    @JvmStatic
    fun b(context: Context): Any? = null
}
