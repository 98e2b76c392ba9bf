package com.ironsource.adapters

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.ironsource.adapters.applovin.banner.AppLovinBannerAdapter
import com.ironsource.adapters.inmobi.rewarded.InMobiRewardedAdapter
import com.ironsource.adapters.mytarget.banner.MyTargetBannerAdapter
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mediation adapters refuse a load whose parameters are missing or malformed. */
@RunWith(RobolectricTestRunner::class)
class AdapterParamsTest {

    private val failures = mutableListOf<Pair<Int, String>>()

    private val banner = object : BannerAdListener {
        override fun onAdLoadSuccess(adView: View, layoutParams: FrameLayout.LayoutParams) {}
        override fun onAdLoadFailed(type: AdapterErrorType, errorCode: Int, errorMessage: String) {
            failures += errorCode to errorMessage
        }
        override fun onAdOpened() {}
        override fun onAdClicked() {}
    }

    private val rewarded = object : RewardedVideoAdListener {
        override fun onAdLoadSuccess() {}
        override fun onAdLoadSuccess(adInfo: MutableMap<String, Any>) {}
        override fun onAdLoadFailed(type: AdapterErrorType, errorCode: Int, errorMessage: String) {
            failures += errorCode to errorMessage
        }
        override fun onAdShowFailed(errorCode: Int, errorMessage: String) {
            failures += errorCode to errorMessage
        }
        override fun onAdOpened() {}
        override fun onAdClicked() {}
        override fun onAdRewarded() {}
        override fun onAdClosed() {}
    }

    private fun activity() = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun bannersNeedTheirPlacementAndTheNetworkSdk() {
        val size = ISBannerSize("BANNER", 50)
        AppLovinBannerAdapter(NetworkSettings()).loadAd(AdData(null, mapOf()), activity(), size, banner)
        AppLovinBannerAdapter(NetworkSettings()).loadAd(AdData(null, mapOf("zoneId" to "z1")), activity(), size, banner)
        MyTargetBannerAdapter(NetworkSettings()).loadAd(AdData("bid", mapOf("slotId" to "abc")), activity(), size, banner)
        MyTargetBannerAdapter(NetworkSettings()).loadAd(AdData(null, mapOf("slotId" to "12")), activity(), size, banner)

        assertEquals(
            listOf(
                1002 to "Missing params - zoneId",
                1000 to "AppLovin SDK instance is null",
                1002 to "error parsing placement",
                1002 to "serverData is empty",
            ),
            failures,
        )
    }

    @Test
    fun rewardedNeedsServerDataAWholePlacementIdAndALoadedAd() {
        val adapter = InMobiRewardedAdapter(NetworkSettings())
        val context = RuntimeEnvironment.getApplication()
        adapter.loadAd(AdData("", mapOf("placementId" to "12")), context, rewarded)
        adapter.loadAd(AdData("token", mapOf("placementId" to "12.5")), context, rewarded)
        adapter.showAd(AdData("token", mapOf()), activity(), rewarded)

        assertEquals(
            listOf(
                1002 to "Missing params - serverData",
                1002 to "Missing params - placementId",
                1000 to "InMobi rewarded video ad is not ready",
            ),
            failures,
        )
    }
}
