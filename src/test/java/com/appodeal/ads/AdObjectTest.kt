package com.appodeal.ads

import android.app.Activity
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.ads.callbacks.ScriptInjector
import b5.UnifiedInitializeCallback
import com.appodeal.ads.context.FocusListener
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAd
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import org.json.JSONObject
import com.appodeal.ads.utils.session.SessionTrackerHolder
import com.appodeal.ads.utils.session.e_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdObjectTest {
    class Ad : UnifiedAd() {
        override fun onDestroy() {}
    }

    class Params : UnifiedAdParams

    class Callback : UnifiedAdCallback {
        override fun printError(message: String?, code: Any?) {}
        override fun onAdLoadFailed(error: LoadingError?) {}
        override fun onAdRevenueReceived(data: ImpressionLevelData?) {}
        override fun onAdditionalInfoLoaded(info: Any?) {}
    }

    class Capped(request: AdRequest2, network: AdNetwork, data: FeedTab) : AdObject<AdRequest2, Ad, Params, Callback>(request, network, data, 0) {
        override fun createUnifiedAd(network: AdNetwork) = Ad()
        override fun createUnifiedParams() = Params()
        override fun createUnifiedCallback() = Callback()
    }

    /** A campaign capped at one impression per session loads once; after its impression the next load is cancelled before the network is asked. */
    @Test
    fun aSessionCapCancelsTheLoadAfterTheImpression() {
        val app: Context = RuntimeEnvironment.getApplication()
        FocusListener.lazyDelegate.value.setApplicationContext(app)
        val asked = ArrayList<String>()
        val network = object : AdNetwork("net") {
            init { isInitialized = true }
            override fun getInitializeParams(adUnitData: JSONObject): Any? = null
            override fun initialize(contextProvider: ContextProvider, params: Any, scriptInjector: ScriptInjector, callback: UnifiedInitializeCallback) {}
            override fun getAdUnitParams(contextProvider: ContextProvider, adObject: AdObject<*, *, *, *>, scriptInjector: ScriptInjector): Any? {
                asked.add("params")
                return null
            }
        }
        val errors = ArrayList<LoadingError>()
        val loader = object : AdLoaderCallback(Network.Callback { errors.add(it) }) {
            override fun onInitializationFailed(adRequest: AdRequest2) {}
            override fun onExecutorIsNull(adRequest: AdRequest2) {}
            override fun onAdUnitParamsLoaded(adObject: AdObject<*, *, *, *>, contextProvider: ContextProvider, adUnitParams: Any?, adRequest: AdRequest2) {}
        }
        val request = object : AdRequest2() {
            override fun adType() = AdType.Interstitial
        }
        val provider = object : ContextProvider {
            override val applicationContext = app
            override val resumedActivity: Activity? = null
            override suspend fun awaitResumedActivity(): Activity = throw UnsupportedOperationException()
        }
        val freq = """{"campaign_id":7,"image_id":3,"impressions":5,"period":60,"session":1,"cap_type":"image"}"""
        val ad = Capped(request, network, FeedTab(JSONObject("""{"id":"a1","package":"x.y","freq":$freq}""")))
        request.pendingAds.add(ad)

        ad.load(provider, request, loader)
        ad.handleImpression()
        ad.load(provider, request, loader)

        assertEquals(listOf("params"), asked)
        assertEquals(listOf(LoadingError.Canceled), errors)
        assertTrue(request.pendingAds.isEmpty())
    }

    /**
     * A network is asked for its ad unit with its mediation parameters (app.ads.callbacks.ScriptInjector, kind 9): its own
     * restricted data, the session id while a session is tracked, and the test mode a debug screen forces over the SDK's.
     */
    @Test
    fun theNetworkGetsItsMediationParameters() {
        val app: Context = RuntimeEnvironment.getApplication()
        FocusListener.lazyDelegate.value.setApplicationContext(app)
        var params: AdNetworkMediationParams? = null
        val network = object : AdNetwork("net") {
            init { isInitialized = true }
            override fun getInitializeParams(adUnitData: JSONObject): Any? = null
            override fun initialize(contextProvider: ContextProvider, params: Any, scriptInjector: ScriptInjector, callback: UnifiedInitializeCallback) {}
            override fun getAdUnitParams(contextProvider: ContextProvider, adObject: AdObject<*, *, *, *>, scriptInjector: ScriptInjector): Any? {
                params = scriptInjector
                return null
            }
        }
        val loader = object : AdLoaderCallback(Network.Callback {}) {
            override fun onInitializationFailed(adRequest: AdRequest2) {}
            override fun onExecutorIsNull(adRequest: AdRequest2) {}
            override fun onAdUnitParamsLoaded(adObject: AdObject<*, *, *, *>, contextProvider: ContextProvider, adUnitParams: Any?, adRequest: AdRequest2) {}
        }
        val request = object : AdRequest2() {
            override fun adType() = AdType.Interstitial
        }
        val provider = object : ContextProvider {
            override val applicationContext = app
            override val resumedActivity: Activity? = null
            override suspend fun awaitResumedActivity(): Activity = throw UnsupportedOperationException()
        }
        val ad = Capped(request, network, FeedTab(JSONObject("""{"id":"a2","package":"x.y"}""")))
        request.pendingAds.add(ad)
        ad.load(provider, request, loader)

        val given = params!!
        assertEquals("net", (given.getRestrictedData() as j2).networkName)
        assertNull(given.getSessionId())
        assertFalse(given.isTestMode())
        try {
            SessionTrackerHolder.tracker.current = e_2.EventData(e_2.SessionData("s-1"))
            com.appodeal.ads.utils.debug.e_2.b.value = true
            assertEquals("s-1", given.getSessionId())
            assertTrue(given.isTestMode())
        } finally {
            SessionTrackerHolder.tracker.current = null
            com.appodeal.ads.utils.debug.e_2.b.value = null
        }
    }
}
