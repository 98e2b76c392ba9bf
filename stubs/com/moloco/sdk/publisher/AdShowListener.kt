// Stand-in for the Moloco SDK's show listener (the SDK can't be had): a shown ad's click and hide, which banner
// listeners extend.
package com.moloco.sdk.publisher

interface AdShowListener {
    fun onAdClicked(molocoAd: MolocoAd)

    fun onAdHidden(molocoAd: MolocoAd)
}
