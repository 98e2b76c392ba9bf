// Stand-in for an Appodeal Amazon-mediation internal under its compiled name (the SDK can't be had): the bid load
// P12's app.callbacks.MultiListener runs under a timeout. No Amazon bid is asked for here, so it gives none.
package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.DTBAdSize
import kotlinx.coroutines.CoroutineScope

class d_2(val size: DTBAdSize, val continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = null
}
