// Stand-in for the Open Measurement SDK's ad event sender: the events go nowhere.
package com.iab.omid.library.appodeal.adsession

import com.iab.omid.library.appodeal.adsession.media.VastProperties

open class AdEvents {
    open fun loaded(vastProperties: VastProperties) {
    }

    open fun impressionOccurred() {
    }
}
