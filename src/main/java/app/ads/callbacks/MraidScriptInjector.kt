package app.ads.callbacks

import app.mraid.MraidWebView
import com.appodeal.ads.j2

/**
 * The MRAID controller's role (kind 19) and the ad object's network parameters (kind 9) of the R8-merged ScriptInjector: the web view the scripts
 * go to and the names of the web message listeners added to it. The merged class
 * (ScriptInjector.kt, same name) waits in build-excludes.txt; when it comes in, this file goes.
 */
class ScriptInjector {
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

    /** Kind 9: the restricted data and session tracker that com.appodeal.ads.AdObject hands a network with its parameters. */
    constructor(restrictedData: j2, sessionManager: com.appodeal.ads.utils.session.e_2) {
        kind = 9
        webView = null
        primary = restrictedData
        secondary = sessionManager
    }
}
