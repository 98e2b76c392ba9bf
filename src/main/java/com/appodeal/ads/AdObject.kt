/*
 * Loads one ad network's candidate for an ad request. load first applies campaign frequency caps
 * read from the feed entry's "freq" JSON, then checks that the network can load, initializes the
 * network if needed, and otherwise calls requestAd. requestAd builds the unified ad, params and
 * callback through the three abstract factory methods that subclasses supply, and reports the
 * result to the AdLoaderCallback. handleImpression and handleClick write impressions and clicks to
 * preference storage and to the in-memory CampaignFrequency.cache, which the next load reads to
 * decide whether the campaign may show again. Most getters forward to the FeedTab data, which
 * updateImpressionLevelData may rewrite.
 */
package com.appodeal.ads

import android.content.pm.PackageManager
import b5.UnifiedInitializeCallback
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.context.AppContextHolder
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.storage.CampaignStorageKey
import com.appodeal.ads.unified.UnifiedAd
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.campaign_frequency.CampaignFrequency
import com.appodeal.ads.utils.campaign_frequency.CampaignFrequencyStorageKey
import com.appodeal.ads.utils.session.SessionTrackerHolder
import kotlinx.coroutines.launch
import app.ads.callbacks.ScriptInjector
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The type parameters tie a subclass's request type to its matching unified ad, params and
 * callback types. The constructor's loadingTimeout is only a fallback for getLoadingTimeout.
 */
abstract class AdObject<
        AdRequestType : AdRequest2,
        UnifiedAdType : UnifiedAd,
        UnifiedAdParamsType : UnifiedAdParams,
        UnifiedAdCallbackType : UnifiedAdCallback>(
    val request: AdRequestType,
    val network: AdNetwork,
    val data: FeedTab,
    private val loadingTimeout: Int
) : AdObjectInterface {

    /**
     * Set by requestAd from createUnifiedAd. While it is null, destroy, handleClick and
     * handleImpression skip their calls on the ad.
     */
    var unifiedAd: UnifiedAdType? = null

    var unifiedAdParams: UnifiedAdParamsType? = null

    var unifiedAdCallback: UnifiedAdCallbackType? = null

    var impressionLevelData: ImpressionLevelData? = null
    /**
     * Starts as the network name, but updateImpressionLevelData replaces it with the demand source
     * when exact eCPM is enabled.
     */
    var name: String = network.name
    open val impressionId: String
        get() = request.impressionId ?: "00000000-0000-0000-0000-000000000000"
    /**
     * Set by load from the "freq" JSON, or null when that block is absent or cannot be parsed. A
     * null value turns off all capping and recording in handleClick and handleImpression.
     */
    var campaignFrequency: CampaignFrequency? = null

    var requestTime: Long = 0
    /**
     * clickTime and impressionTime use 0 to mean not yet set, so they keep the wall-clock millis
     * of the first event only.
     */
    var clickTime: Long = 0
    var impressionTime: Long = 0
    var finishTime: Long = 0
    val callbacks = arrayListOf<NetworkCallback>()
    var loadCount = 1

    open var isFinished = false

    /**
     * The stored value is replaced only by final data. With exact eCPM enabled, any non-final data
     * may still overwrite the shared FeedTab fields and the name.
     */
    fun updateImpressionLevelData(impressionLevelData: ImpressionLevelData?) {
        AppodealAnalytics.internalEvent { "${javaClass.simpleName}: $impressionLevelData" }
        //trying to update internal impression level data from latest final ild
        if (impressionLevelData?.isFinalIld == true) {
            this.impressionLevelData = impressionLevelData
        }
        //updating data if exact ecpm approach is enabled
        if (data.shouldUseExactEcpm && impressionLevelData != null) {
            // Each field is copied only when it is usable. An empty id or demand source, or an
            // eCPM of 0.0 or below, keeps the old value, so an eCPM of 0.0 leaves data.ecpm
            // unchanged.
            impressionLevelData.id?.takeIf(String::isNotEmpty)?.let { id -> data.id = id }
            impressionLevelData.demandSource?.takeIf(String::isNotEmpty)?.let { demandSource ->
                name = demandSource
            }
            impressionLevelData.ecpm?.takeIf { it > 0.0 }?.let { ecpm -> data.ecpm = ecpm }
        }
    }

    abstract fun createUnifiedAd(network: AdNetwork): UnifiedAdType?
    abstract fun createUnifiedParams(): UnifiedAdParamsType
    abstract fun createUnifiedCallback(): UnifiedAdCallbackType

    /**
     * The order of checks is frequency caps, then network availability, then initialization. Each
     * failing step calls onError or posts a failure and returns, so at most one outcome is
     * reported per call.
     */
    fun load(contextProvider: ContextProvider, adRequest: AdRequest2, adLoaderCallback: AdLoaderCallback) {
        val adCallback = adLoaderCallback.callback as Network.Callback
        val campaignFreq = data.jsonData.optJSONObject("freq")
        if (campaignFreq != null) {
            val bundle = data.jsonData.optString("package")
            // campaign_id, image_id, impressions, period and cap_type are required, and any of
            // them missing makes getInt or getString throw. The throw is logged, and the campaign
            // then loads with no capping.
            val campaignFrequency = try {
                val campaignId = campaignFreq.getInt("campaign_id").toString()
                val imageId = campaignFreq.getInt("image_id").toString()
                val stopImp = campaignFreq.getInt("impressions")
                val periodMin = campaignFreq.getInt("period")
                val stopSession = campaignFreq.optInt("session", -1)
                val stopIntervalMin = campaignFreq.optInt("interval")
                val perApp = campaignFreq.optBoolean("per_app")
                val stopAfterInstall = campaignFreq.optBoolean("stop_after_install")
                val stopAfterClick = campaignFreq.optBoolean("stop_after_click")
                // 2: limits per image, 1: limits per app
                val capType = if (campaignFreq.getString("cap_type") == "image") {
                    2
                } else {
                    1
                }
                CampaignFrequency(bundle, campaignId, imageId, capType, stopImp, periodMin, stopSession, stopIntervalMin, stopAfterInstall, stopAfterClick)
            } catch (error: Throwable) {
                Log.log(error)
                null
            }
            this.campaignFrequency = campaignFrequency
            if (campaignFrequency != null) {
                val stopSession = campaignFrequency.sessionLimit
                val stopImpression = campaignFrequency.impressionLimit
                val cache = CampaignFrequency.cache
                val adId = campaignFrequency.storageKey
                val pkg = campaignFrequency.packageName
                val campaignId = campaignFrequency.campaignId
                val imageId = campaignFrequency.imageId
                val context = contextProvider.applicationContext
                // The first matching branch decides. If the check itself throws, canLoad is true,
                // so the ad loads.
                val canLoad = try {
                    when {
                        // An installed target package is detected by getApplicationInfo
                        // succeeding. NameNotFoundException means not installed.
                        pkg != null && campaignFrequency.stopAfterInstall && try {
                            context.packageManager.getApplicationInfo(pkg, 0)
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        } -> {
                            Log.log(
                                TAG,
                                "Can Load Campaign",
                                "$campaignId skipped: $pkg is already installed"
                            )
                            false
                        }
                        // A click is recorded by handleClick under the same key. The default of
                        // -1L marks that no click was stored.
                        campaignFrequency.stopAfterClick && CampaignFrequencyStorageKey.storage.preferencesStorage
                            .getPreferences(CampaignStorageKey.CampaignFrequencyClicks)
                            .getLong(adId.campaignId, -1L) != -1L -> {
                            Log.log(TAG, "Can Load Campaign", "$campaignId skipped: already clicked")
                            false
                        }
                        else -> {
                            // All stored impression times are in whole minutes since the epoch, as
                            // written by handleImpression. For example, at minute 10000 with a
                            // 60-minute period, periodStartTime is 9940.
                            val currentTimeMinutes = System.currentTimeMillis() / 1000L / 60
                            val periodStartTime = currentTimeMinutes - campaignFrequency.periodMinutes
                            val stopIntervalMin = campaignFrequency.intervalMinutes
                            val stopIntervalStartTime = currentTimeMinutes - stopIntervalMin
                            val sessions: MutableList<Int> = arrayListOf()
                            val json = adId.campaignData()
                            val impsPeriod: Int
                            val impsSession: Int
                            var maxSessionImpression = 0
                            when (campaignFrequency.capType) {
                                // Per-app capping merges the stored minute arrays of every image
                                // of the campaign. For the session count, it sums every image's
                                // count in the in-memory cache.
                                1 -> {
                                    json?.let { jsonObject ->
                                        for (key in jsonObject.keys()) {
                                            val array = jsonObject.getJSONArray(key)
                                            for (i in 0 until array.length()) {
                                                val temp = array.getInt(i)
                                                sessions.add(temp)
                                                if (temp > maxSessionImpression) {
                                                    maxSessionImpression = temp
                                                }
                                            }
                                        }
                                    }
                                    // For example, stored minutes 9930, 9950 and 9990 with
                                    // periodStartTime 9940 give impsPeriod 2.
                                    impsPeriod = sessions.count { it >= periodStartTime }
                                    impsSession = if (cache.containsKey(campaignId)) {
                                        val images = cache[campaignId]
                                        if (images != null) {
                                            var impressions = 0
                                            for (i in images.values) {
                                                impressions += i
                                            }
                                            impressions
                                        } else {
                                            0
                                        }
                                    } else {
                                        0
                                    }
                                }
                                // Per-image capping reads only this image's array and this image's
                                // entry in the cache. A missing entry counts as 0.
                                2 -> {
                                    json?.takeIf { it.has(imageId) }?.run {
                                        val array = getJSONArray(imageId)
                                        for (i in 0 until array.length()) {
                                            val temp = array.getInt(i)
                                            sessions.add(temp)
                                            if (temp > maxSessionImpression) {
                                                maxSessionImpression = temp
                                            }
                                        }
                                    }
                                    impsPeriod = sessions.count { it >= periodStartTime }
                                    impsSession = if (cache.containsKey(campaignId)) {
                                        val images = cache[campaignId]
                                        if (images != null && images.containsKey(imageId)) {
                                            images[imageId]!!
                                        } else {
                                            0
                                        }
                                    } else {
                                        0
                                    }
                                }
                                else -> {
                                    impsPeriod = 0
                                    impsSession = 0
                                }
                            }
                            when {
                                // maxSessionImpression is the newest stored minute. With a
                                // 30-minute interval at minute 10000, the start is 9970, so a last
                                // impression at 9990 blocks the load. An interval of 0 turns this
                                // check off.
                                stopIntervalMin > 0 && maxSessionImpression >= stopIntervalStartTime -> {
                                    Log.log(TAG, "Can Load Campaign", "$campaignId skipped: impression limit per interval was reached")
                                    false
                                }
                                // A session limit of 0 or below, such as the -1 default, turns off
                                // the per-session check. The period limit below has no such guard.
                                stopSession > 0 && impsSession >= stopSession -> {
                                    Log.log(TAG, "Can Load Campaign", "$campaignId skipped: impression limit per session was reached")
                                    false
                                }
                                // With the example above, impsPeriod 2 blocks the load when the
                                // impression limit is 2 or less.
                                impsPeriod >= stopImpression -> {
                                    Log.log(TAG, "Can Load Campaign", "$campaignId skipped: impression limit was reached")
                                    false
                                }
                                else -> true
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.log(e)
                    true
                }
                if (!canLoad) {
                    // A blocked ad is taken out of the request before the cancel is reported. The
                    // code first looks for an entry in ads whose feed id matches this one, and
                    // only if none is found removes this object from pendingAds.
                    adRequest.apply {
                        val adObject = ads.firstOrNull { (it as AdObject<*, *, *, *>).data.id == this@AdObject.getId() }
                        if (adObject != null) {
                            ads.remove(adObject)
                        } else {
                            pendingAds.remove(this@AdObject)
                        }
                    }
                    adCallback.onError(LoadingError.Canceled)
                    return
                }
            }
        }
        // A non-null result from verifyLoadAvailability is a loading error for this ad type. It is
        // reported at once and stops the load.
        network.verifyLoadAvailability(adRequest.adType())?.let { loadingError ->
            adCallback.onError(loadingError)
            return
        }
        // One injector is built per load and passed on to initialization or requestAd.
        val scriptInjector = ScriptInjector(
            BitmapLayer(network.name),
            SessionTrackerHolder.tracker
        )

        // When the network is not ready, it is initialized, and the callback object is given every
        // argument requestAd needs. Missing init params are reported as an initialization failure
        // on the main handler.
        if (!network.isInitialized) {
            val initializationParams = network.getInitializeParams(data.jsonData)
            val unifiedInitializeCallback = UnifiedInitializeCallback(this, contextProvider, adRequest, adLoaderCallback, scriptInjector)
            if (initializationParams == null) {
                MainHandler.post(Runnable { adLoaderCallback.onInitializationFailed(adRequest) })
            } else {
                network.initialize(contextProvider, initializationParams, scriptInjector, unifiedInitializeCallback)
            }
        } else {
            requestAd(contextProvider, adRequest, adLoaderCallback, scriptInjector)
        }
    }

    /**
     * It returns silently once data.requestResult is set, so repeat calls after a result are
     * ignored.
     */
    fun requestAd(contextProvider: ContextProvider, adRequest: AdRequest2, adLoaderCallback: AdLoaderCallback, scriptInjector: ScriptInjector) {
        if (data.requestResult != null) {
            return
        }
        // The three factory methods run in this order. The params and callback are created only
        // when a unified ad exists.
        unifiedAd = createUnifiedAd(network)
        if (unifiedAd == null) {
            MainHandler.post(Runnable { adLoaderCallback.onExecutorIsNull(adRequest) })
            return
        }
        unifiedAdParams = createUnifiedParams()
        unifiedAdCallback = createUnifiedCallback()
        // Only getAdUnitParams is guarded here. A JSONException is reported as IncorrectAdunit,
        // and any other throwable as InternalError, both through the loader callback's
        // Network.Callback.
        try {
            val adUnitParams = network.getAdUnitParams(contextProvider, this, scriptInjector)
            MainHandler.post(Runnable { adLoaderCallback.onAdUnitParamsLoaded(this, contextProvider, adUnitParams, adRequest) })
        } catch (error: Throwable) {
            (adLoaderCallback.callback as Network.Callback).let { loaderCallback ->
                Log.log(error)
                if (error is JSONException) {
                    loaderCallback.onError(LoadingError.IncorrectAdunit)
                } else {
                    loaderCallback.onError(LoadingError.InternalError)
                }
            }
        }
    }

    override fun getAdUnitName() = data.adUnitName
    override fun getEcpm() = data.ecpm
    override fun getExpTime() = data.expTime
    override fun getId() = data.id
    override fun getImpressionInterval() = data.impressionInterval
    override fun getJsonData(): JSONObject = data.jsonData
    /**
     * A positive per-feed timeout wins. Otherwise the constructor value is used, so 0 in the feed
     * with 15000 passed in gives 15000.
     */
    override fun getLoadingTimeout(): Int = data.loadingTimeout.takeIf { it > 0 } ?: loadingTimeout
    override fun getMediatorName() = data.mediatorName
    override fun getRequestResult() = data.requestResult
    override fun getStatus() = data.status
    override fun isAsync() = data.isAsync
    override fun isMuted(): Boolean? = data.isMuted
    override fun isPrecache() = data.isPrecache
    override fun shouldGetNetworkEcpm() = data.shouldGetNetworkEcpm
    override fun shouldUseExactEcpm(): Boolean = data.shouldUseExactEcpm

    open fun destroy() {
        unifiedAd?.onDestroy()
    }

    /**
     * The click time is stored asynchronously, keyed by the storage campaign id that load later
     * checks. A failure while scheduling the write is logged and does not stop the unified ad from
     * being told of the click.
     */
    fun handleClick() {
        try {
            campaignFrequency?.let { freq ->
                val campaignId = freq.storageKey.campaignId
                val clickedAt = System.currentTimeMillis()
                CampaignFrequencyStorageKey.storage.preferencesStorage.run {
                    scope.value.launch {
                        getPreferences(CampaignStorageKey.CampaignFrequencyClicks).edit()
                            .putLong(campaignId, clickedAt)
                            .apply()
                    }
                }
            }
        } catch (error: Exception) {
            Log.log(error)
        }
        unifiedAd?.onClicked()
        if (clickTime == 0L) {
            clickTime = System.currentTimeMillis()
        }
    }

    /**
     * Each impression adds the current minute to the image's array in the stored campaign JSON and
     * increments the image's in-memory count for the campaign. load reads both for the period,
     * interval and session limits.
     */
    fun handleImpression() {
        campaignFrequency?.let { freq ->
            val adId = freq.storageKey
            val campaignId = freq.campaignId
            val imageId = freq.imageId
            val context = AppContextHolder.applicationContext
            try {
                val json = adId.campaignData()
                // With no stored data yet, a new object is started, so the first impression
                // creates the image's array.
                val resultJson = json ?: JSONObject()
                try {
                    val sessionArray = if (resultJson.has(imageId)) resultJson.getJSONArray(imageId) else JSONArray()
                    sessionArray.put(System.currentTimeMillis() / 1000L / 60)
                    resultJson.put(imageId, sessionArray)
                } catch (e: Exception) {
                    Log.log(e)
                }
                try {
                    val storageCampaignId = adId.campaignId
                    val campaignData = resultJson.toString()
                    // The updated JSON is saved asynchronously under the storage campaign id. If
                    // scheduling the write fails, it is logged, and the in-memory count below is
                    // still updated.
                    CampaignFrequencyStorageKey.storage.preferencesStorage.run {
                        scope.value.launch {
                            getPreferences(CampaignStorageKey.CampaignFrequency).edit()
                                .putString(storageCampaignId, campaignData)
                                .apply()
                        }
                    }
                } catch (e: Exception) {
                    Log.log(e)
                }

                val cache = CampaignFrequency.cache
                // The cache is keyed by campaign id and then by image id. A campaign seen for the
                // first time gets a new empty map.
                val images: MutableMap<String, Int> = cache.getOrPut(campaignId) {
                    hashMapOf()
                } as MutableMap<String, Int>

                val current = if (images.containsKey(imageId)) images[imageId]!! else 0
                images[imageId] = current + 1
            } catch (e: Exception) {
                Log.log(e)
            }
        }
        unifiedAd?.onImpression()
        if (impressionTime == 0L) {
            impressionTime = System.currentTimeMillis()
        }
    }

    fun postToMainHandler() {
        MainHandler.post(com.applovin.impl.sdk.v_2(this, 5))
    }

    companion object {
        private const val TAG = "CampaignFrequency"
    }
}
