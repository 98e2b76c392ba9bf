package app.ads.callbacks

import android.view.View
import app.mraid.MraidWebView
import com.appodeal.ads.j2
import picker.ColorPickerCallback

/**
 * The MRAID controller's role (kind 19) and the ad object's network parameters (kind 9) of the R8-merged ScriptInjector: the web view the scripts
 * go to and the names of the web message listeners added to it. The merged class
 * (ScriptInjector.kt, same name) waits in build-excludes.txt; when it comes in, this file goes.
 * Kind 18 is the colour picker's listener of P6's app.items.ClickDispatcher (kind 1): the picked colour goes to the view's
 * background, then to the callback.
 */
class ScriptInjector : ColorPickerCallback {
    val kind: Int
    val webView: Any?
    val primary: Any?
    val secondary: Any?
    val injectedScripts = LinkedHashSet<String>()

    constructor(webView: MraidWebView) {
        kind = 19
        this.webView = webView
        primary = null
        secondary = null
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        webView = null
        this.primary = primary
        this.secondary = secondary
    }

    @Suppress("UNCHECKED_CAST")
    override fun onOverlayColorChanged(color: Int, colorHex: String) {
        (primary as View).setBackgroundColor(color)
        (secondary as (Int) -> Unit).invoke(color)
    }

    /** Kind 9: the restricted data and session tracker that com.appodeal.ads.AdObject hands a network with its parameters. */
    constructor(restrictedData: j2, sessionManager: com.appodeal.ads.utils.session.e_2) {
        kind = 9
        webView = null
        primary = restrictedData
        secondary = sessionManager
    }
}
