// Stand-in for the Appodeal MAX adapter's Amazon bid load under its compiled name: Amazon's SDK can't be had, so no
// bid comes (null).
package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.DTBAdSize
import kotlinx.coroutines.CoroutineScope

class d_2(val size: DTBAdSize, val continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = null
}
