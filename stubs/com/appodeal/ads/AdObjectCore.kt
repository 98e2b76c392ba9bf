// Stand-ins for the ad SDK's core that its ad object (com.appodeal.ads.AdObject) loads through (the SDK can't be
// had; no ad network runs): the request with its ads, the network adapter, the waterfall entry's data, the
// loader's callbacks and the main-thread poster.
package com.appodeal.ads

import android.os.Handler
import android.os.Looper
import app.ads.callbacks.ScriptInjector
import b5.UnifiedInitializeCallback
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import org.json.JSONObject

abstract class AdRequest2 {
    var impressionId: String? = null
    val ads: MutableList<Any> = ArrayList()
    val pendingAds: MutableList<Any> = ArrayList()

    abstract fun adType(): AdType
}

abstract class AdNetwork(val name: String) {
    var isInitialized = false

    open fun verifyLoadAvailability(adType: AdType): LoadingError? = null

    abstract fun getInitializeParams(adUnitData: JSONObject): Any?

    abstract fun initialize(contextProvider: ContextProvider, params: Any, scriptInjector: ScriptInjector, callback: UnifiedInitializeCallback)

    abstract fun getAdUnitParams(contextProvider: ContextProvider, adObject: AdObject<*, *, *, *>, scriptInjector: ScriptInjector): Any?
}

/** One waterfall entry's data, read from its JSON. */
class FeedTab(val jsonData: JSONObject) {
    var id: String? = jsonData.optString("id")
    var ecpm: Double = jsonData.optDouble("ecpm", 0.0)
    var adUnitName: String? = null
    var expTime: Long = 0L
    var impressionInterval: Long = 0L
    var loadingTimeout: Int = 0
    var mediatorName: String? = null
    var requestResult: Any? = null
    var status: Any? = null
    var isAsync: Boolean = false
    var isMuted: Boolean? = null
    var isPrecache: Boolean = false
    var shouldGetNetworkEcpm: Boolean = false
    var shouldUseExactEcpm: Boolean = false
}

interface AdObjectInterface {
    fun getAdUnitName(): String?
    fun getEcpm(): Double
    fun getExpTime(): Long
    fun getId(): String?
    fun getImpressionInterval(): Long
    fun getJsonData(): JSONObject
    fun getLoadingTimeout(): Int
    fun getMediatorName(): String?
    fun getRequestResult(): Any?
    fun getStatus(): Any?
    fun isAsync(): Boolean
    fun isMuted(): Boolean?
    fun isPrecache(): Boolean
    fun shouldGetNetworkEcpm(): Boolean
    fun shouldUseExactEcpm(): Boolean
}

interface NetworkCallback

class Network {
    fun interface Callback {
        fun onError(error: LoadingError)
    }
}

abstract class AdLoaderCallback(val callback: Network.Callback) {
    abstract fun onInitializationFailed(adRequest: AdRequest2)

    abstract fun onExecutorIsNull(adRequest: AdRequest2)

    abstract fun onAdUnitParamsLoaded(adObject: AdObject<*, *, *, *>, contextProvider: ContextProvider, adUnitParams: Any?, adRequest: AdRequest2)
}

object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
