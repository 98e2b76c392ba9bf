/*
 * Loads an ad template in two steps: a coroutine in the supplied scope asks the template web view
 * to load its bridge, and the result goes to the caller's callback. On success the shared loaded
 * flag becomes true and the callback gets a render result whose hooks all do nothing. On failure
 * the flag stays false and the callback gets a runtime exception.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader

import android.app.Activity
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoadCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/******************************************************************************************
 * Template Ad Loader.
 *****************************************************************************************/
internal class TemplateAdLoader(private val adm: String, private val scope: CoroutineScope, private val webView: TemplateWebView) :
    AdLoader {

    /**
     * Set to true by the loader once the web view reports a successful load.
     */
    private val mutableIsLoaded = MutableStateFlow(false)
    /**
     * Returns right away; the outcome arrives later on the callback, from inside the web view's
     * completion lambda rather than from this method.
     */
    override fun loadAd(timeout: Long, callback: AdLoadCallback) {
        scope.launch {
            MolocoLogger.info("TemplateAdLoader", "Waiting for web view content to be loaded, Web view = $webView")
            webView.loadBridgeAsync { success, loadTimeMillis ->
                if (success) {
                    MolocoLogger.info("TemplateAdLoader", "Web view success loading, Web view = $webView, loadTime = ${loadTimeMillis}ms")
                    // Set before onSuccess so anything reading isLoaded from the callback already
                    // sees true; nothing in this class sets it back to false.
                    mutableIsLoaded.value = true
                    callback.onSuccess(
                        object : RenderResult {
                            override val autoCloseAfterSeconds: Int? = null
                            override val onShow: () -> Unit = { }
                            override val onClose: () -> Unit = { }
                            override var show: (context: Activity) -> Unit = { _ -> }
                            override fun producePlacementContent(): PlacementContent? = null
                        }
                    )
                } else {
                    MolocoLogger.error("TemplateAdLoader", "Web view failure loading, Web view = $webView")
                    callback.onFailure(exception = RuntimeException("IA_TML_01 error loading ad template"))
                }
            }
        }
    }

    override val isLoaded: StateFlow<Boolean> = mutableIsLoaded
}
