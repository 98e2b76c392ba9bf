// Stand-ins for the ad SDK's base of a network's loaded ad and of its load parameters: what com.appodeal.ads.AdObject
// tells the ad (destroyed, clicked, shown).
package com.appodeal.ads.unified

abstract class UnifiedAd {
    abstract fun onDestroy()

    open fun onClicked() {}

    open fun onImpression() {}
}

interface UnifiedAdParams
