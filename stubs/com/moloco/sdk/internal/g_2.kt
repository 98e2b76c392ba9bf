// Stand-in: the Moloco ad SDK's VAST ad content under its compiled name (the SDK can't be had), the composable body its
// renderer wraps for the selected content. The stand-in has no ad, so it composes nothing.
package com.moloco.sdk.internal

import androidx.compose.runtime.Composer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.r_2

class g_2(val viewModel: r_2, val content: Any, val primary: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = Unit
}
