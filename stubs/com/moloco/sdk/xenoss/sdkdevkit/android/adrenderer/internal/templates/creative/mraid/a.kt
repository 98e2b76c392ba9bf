// Stand-in for the Moloco ad SDK's MRAID creative controller (an ad service that can't be had): the
// flow its expand events go to.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import kotlinx.coroutines.flow.MutableSharedFlow

class a {
    val i = MutableSharedFlow<x_2>()
}
