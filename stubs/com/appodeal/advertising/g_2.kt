// Stand-in for the Appodeal SDK's compiled-name app set id callback (com.appodeal.advertising.g_2; the SDK can't be
// had): app.ads.bridge.AdBridge's kind 11, Play services' success listener, hands it the app set id read.
package com.appodeal.advertising

import com.google.android.gms.appset.AppSetIdInfo

class g_2(private val onAppSetId: (String?, Int) -> Unit) {
    fun a(info: AppSetIdInfo) = onAppSetId(info.id, info.scope)
}
