// Stand-in for the Moloco web ad holder under its compiled name: its renderer (with the scope it runs on) and the
// MRAID communication hub.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad

import kotlinx.coroutines.CoroutineScope

class a(@JvmField val e: Renderer, @JvmField val d: Any?) {
    class Renderer(@JvmField val e: CoroutineScope)
}
