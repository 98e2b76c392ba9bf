// Stand-in for the zaldetra SDK's DT Exchange rewarded adapter under its compiled name (the SDK can't be had): its ad
// holder [b] and the event sink that ads3.DelegatingListener's reward role emits to. No ad loads here, so [b] holds none.
package org.zaldetra.dtexchange.impl

import org.zaldetra.sdk.adapter.AdEvent

class k_2 {
    @JvmField
    val b = AdHolder()

    class AdHolder {
        fun getAd(): Any? = null
    }

    fun emitEvent(event: AdEvent) {
    }
}
