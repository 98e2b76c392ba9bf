// Stand-in for the Moloco SDK's banner show tracker under its compiled name: hands clicks and hides on to the
// publisher's listener; its tracking steps have no ad to track here.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd

class a(val listener: BannerAdShowListener?) : h1_2 {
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
}
