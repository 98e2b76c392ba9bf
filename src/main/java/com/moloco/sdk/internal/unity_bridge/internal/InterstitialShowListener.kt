package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler

import com.mbridge.msdk.setting.n_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

// Listener to handle various events for an interstitial ad.
internal class InterstitialShowListener(
    private val mainHandler: Handler,
    private val callback: MolocoUnityShowCallback
) : InterstitialAdShowListener {

    /**
     * Invoked when interstitial ad was successfully shown.
     */
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        // Post the callback to unity through the handler (event type 2: shown)
        mainHandler.post(
            ShowEventRunnable(callback, molocoAd, 2)
        )
    }

    /**
     * Invoked when the interstitial ad was not shown due to unexpected error.
     */
    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        // Post the callback to unity through the handler
        mainHandler.post(
            n_2(
                3,
                callback,
                molocoAdError
            )
        )
    }

    /**
     * Invoked when interstitial ad was shown and user clicked on it.
     */
    override fun onAdClicked(molocoAd: MolocoAd) {
        // Post the callback to unity through the handler (event type 1: clicked)
        mainHandler.post(
            ShowEventRunnable(callback, molocoAd, 1)
        )
    }

    /**
     * Invoked when interstitial ad was hidden.
     */
    override fun onAdHidden(molocoAd: MolocoAd) {
        // Post the callback to unity through the handler (event type 0: hidden)
        mainHandler.post(
            ShowEventRunnable(callback, molocoAd, 0)
        )
    }
}
