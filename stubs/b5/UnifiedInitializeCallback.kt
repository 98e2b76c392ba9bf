// Stand-in for the ad SDK's network initialization callback under a compiled package (the SDK can't be had): once
// the network is initialized the ad object requests its ad; a failed initialization is told to the loader.
package b5

import app.ads.callbacks.ScriptInjector
import com.appodeal.ads.AdLoaderCallback
import com.appodeal.ads.AdObject
import com.appodeal.ads.AdRequest2
import com.appodeal.ads.modules.common.internal.context.ContextProvider

class UnifiedInitializeCallback(
    val adObject: AdObject<*, *, *, *>,
    val contextProvider: ContextProvider,
    val adRequest: AdRequest2,
    val adLoaderCallback: AdLoaderCallback,
    val scriptInjector: ScriptInjector,
) {
    fun onInitializationFinished() = adObject.requestAd(contextProvider, adRequest, adLoaderCallback, scriptInjector)

    fun onInitializationFailed() = adLoaderCallback.onInitializationFailed(adRequest)
}
