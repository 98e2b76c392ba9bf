// Stand-in for the Moloco SDK's ad loader API (an obfuscated SDK class that can't be had): a load with its answer, and
// whether an ad is loaded.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import kotlinx.coroutines.flow.StateFlow

interface AdLoader {
    fun loadAd(timeout: Long, callback: AdLoadCallback)

    val isLoaded: StateFlow<Boolean>
}
