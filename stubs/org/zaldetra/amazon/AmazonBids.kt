// Stand-ins for the zaldetra mediation SDK's Amazon adapter under compiled names (an ad SDK that can't be had): its
// bid manager (d_2, which requestBid extends) and the callback of one bid request (b_2), which resumes the waiting
// request with the response, or with null when no bid comes.
package org.zaldetra.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class d_2

class b_2(
    @JvmField val a: DTBAdSize,
    @JvmField val b: CancellableContinuation<DTBAdResponse?>,
) : DTBAdCallback {
    override fun onSuccess(response: DTBAdResponse) {
        if (b.isActive) b.resume(response)
    }

    override fun onFailure(error: AdError) {
        if (b.isActive) b.resume(null)
    }
}
