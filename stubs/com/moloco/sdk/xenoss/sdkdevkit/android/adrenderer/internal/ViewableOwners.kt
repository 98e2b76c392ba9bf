// Stand-ins for Moloco SDK ad views under their compiled names (the SDK can't be had): their viewability state,
// which LiveChatVisibilityCoroutine kinds 4 and 5 set. No Moloco ad runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlinx.coroutines.flow.MutableStateFlow

class b0_2 {
    @JvmField val b = Viewable()
}

class c0_2 {
    @JvmField val x = Viewable()
}

/** Whether the ad is on screen. */
class Viewable {
    val state = MutableStateFlow(false)

    fun j(expected: Any?, visible: Boolean) {
        state.value = visible
    }
}
