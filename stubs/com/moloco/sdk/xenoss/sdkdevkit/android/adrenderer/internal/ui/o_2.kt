// Stand-in: the Moloco ad SDK's VAST countdown effect under its compiled name (the SDK can't be had), the block its
// renderer launches over the ad's render state and its counter. The stand-in has no ad to count down: it ends at once.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class o_2(val state: State<*>, val counter: MutableIntState, val continuation: Any?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
