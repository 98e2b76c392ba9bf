// Stand-in for the zaldetra SDK's Start.io rewarded adapter under its compiled name (the SDK can't be had): its ad
// holder [b] and the event sink that ads3.DelegatingListener's reward role emits to. No ad loads here, so [b] holds none.
package org.zaldetra.startio.impl

import org.zaldetra.sdk.adapter.AdEvent

class l {
    @JvmField
    val b = AdHolder()

    class AdHolder {
        fun getAd(): Any? = null
    }

    fun emitEvent(event: AdEvent) {
    }
}
