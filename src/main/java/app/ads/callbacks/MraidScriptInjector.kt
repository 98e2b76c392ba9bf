package app.ads.callbacks

import app.mraid.MraidWebView

/**
 * The MRAID controller's role (kind 19) of the R8-merged ScriptInjector: the web view the scripts
 * go to and the names of the web message listeners added to it. The merged class
 * (ScriptInjector.kt, same name) waits in build-excludes.txt; when it comes in, this file goes.
 */
class ScriptInjector(webView: MraidWebView) {
    val kind: Int = 19
    val webView: Any = webView
    val injectedScripts = LinkedHashSet<String>()
}
