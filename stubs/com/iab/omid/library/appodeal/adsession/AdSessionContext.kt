// Stand-in for the Open Measurement SDK's session context of an HTML ad: the partner and the web view.
package com.iab.omid.library.appodeal.adsession

import android.webkit.WebView

class AdSessionContext private constructor(
    val partner: Partner,
    val webView: WebView,
    val contentUrl: String?,
    val customReferenceData: String?,
) {
    companion object {
        @JvmStatic
        fun createHtmlAdSessionContext(partner: Partner, webView: WebView, contentUrl: String?, customReferenceData: String?) =
            AdSessionContext(partner, webView, contentUrl, customReferenceData)
    }
}
