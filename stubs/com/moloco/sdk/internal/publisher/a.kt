// Stand-in for the Moloco SDK's banner show tracker under its compiled name: hands clicks and hides on to the
// publisher's listener; its tracking steps have no ad to track here.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.t_2
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd

class a(val listener: AdShowListener?) : h1_2 {
    override fun a() {
    }

    override fun h(molocoAd: MolocoAd, request: String?) {
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        listener?.onAdClicked(molocoAd)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        listener?.onAdHidden(molocoAd)
    }

    /** An internal error of the ad shown: logged. */
    fun b(internalError: t_2) {
        MolocoLogger.error("AdShowListenerTracker", internalError.message)
    }
}
