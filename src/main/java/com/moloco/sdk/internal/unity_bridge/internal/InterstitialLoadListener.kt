/*
 * Relays the load result of one interstitial ad unit to a Unity load callback by posting to the
 * given handler. On success it first records the ad in the shared LoadedAdStore under its ad unit
 * id. On failure it stores nothing and only posts.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler

import com.ironsource.qh
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class InterstitialLoadListener(
    private val dataStore: LoadedAdStore,
    private val adUnitId: String,
    private val interstitialAd: com.moloco.sdk.publisher.InterstitialAd,
    private val handler: Handler,
    private val callback: MolocoUnityLoadCallback
) : AdLoad.Listener {
    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        handler.post(qh(callback, 22, adUnitId, molocoAdError))
    }

    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        // The ad is written before the post, so it is already in the store when the posted
        // runnable runs.
        dataStore.ads[adUnitId] = interstitialAd
        handler.post(InterstitialLoadSuccessRunnable(callback, adUnitId, 1))
    }
}
