// Stand-in for the ad SDK's debug settings under their compiled name (the SDK can't be had): the test mode a debug
// screen may force, null while it forces none.
package com.appodeal.ads.utils.debug

import kotlinx.coroutines.flow.MutableStateFlow

object e_2 {
    @JvmField
    val b = MutableStateFlow<Boolean?>(null)
}
