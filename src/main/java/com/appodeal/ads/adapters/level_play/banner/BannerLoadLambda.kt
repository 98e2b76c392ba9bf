/*
 * Packages a banner load as a suspend function taking a CoroutineScope, so it can be handed to
 * code that runs such lambdas in a coroutine.
 */
package com.appodeal.ads.adapters.level_play.banner

import com.appodeal.ads.adapters.level_play.LevelPlayAdapter
import com.appodeal.ads.adapters.level_play.mediation.LevelPlayMediationHelper
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import kotlinx.coroutines.CoroutineScope

/**
 * Each invoke reuses the view, adapter and size fixed at construction.
 */
internal class BannerLoadLambda(
    private val bannerView: LevelPlayBannerAdView,
    private val adapter: LevelPlayAdapter,
    private val adSize: LevelPlayAdSize,
) : suspend (CoroutineScope) -> Unit {

    // Runs the mediation step for the ad size, then loads the banner.
    override suspend fun invoke(scope: CoroutineScope) {
        LevelPlayMediationHelper.prepare(adapter.mediations, adSize)
        bannerView.loadAd()
    }
}
