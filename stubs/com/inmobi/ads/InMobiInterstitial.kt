// Stand-in for the InMobi SDK (an ad service that can't be had): a full-screen ad of one placement. No ad server can be reached,
// so a load answers no fill and there is never an ad ready to show.
package com.inmobi.ads

import android.content.Context
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiInterstitial(
    context: Context,
    private val placementId: Long,
    private val listener: InterstitialAdEventListener,
) {
    val isReady: Boolean
        get() = false

    fun load(response: ByteArray) {
        listener.onAdLoadFailed(
            this,
            InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill for placement $placementId"),
        )
    }

    fun show() {
        listener.onAdDisplayFailed(this)
    }
}
