// Stand-in for the Moloco MRAID playlist event collector under its compiled name (kind 3): collects the renderer's
// playlist item display events for the hub; no ad renders here, so there are none.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a
import kotlinx.coroutines.CoroutineScope

class c_2(val renderer: a.Renderer, val hub: Any?, val continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
