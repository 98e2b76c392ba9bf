// Stand-in for the Moloco SDK's banner show listener under its compiled name: a shown banner's events.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.MolocoAd

interface h1_2 {
    fun a()

    fun h(molocoAd: MolocoAd, request: String?)

    fun onAdClicked(molocoAd: MolocoAd)

    fun onAdHidden(molocoAd: MolocoAd)
}
