/*
 * Turns an expiry into a load failure: when the handler reports expiry, the callback receives a
 * TIMEOUT AdError2 with code -1.
 */
package ads.omsdk

import ads3.AdError2
import io.bidmachine.AdResponseAdProcessCallback
import io.bidmachine.ExpirationHandler

class LoadTimeoutListener(
    val callback: AdResponseAdProcessCallback,
) : ExpirationHandler.Listener {

    override fun onExpired() {
        callback.processLoadFail(
            AdError2(
                AdError2.TIMEOUT,
                -1,
                "Creative loading timeout reached"
            )
        )
    }
}
