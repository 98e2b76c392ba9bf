// Stand-in for a second ad SDK's Open Measurement wrapper of an HTML ad's session (the SDK can't be had):
// dispatch3.MultiTaskRunnable (kind 15) starts its session once. Nothing is measured.
package omsdk

import com.iab.omid.library.appodeal.adsession.AdSession
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration
import com.iab.omid.library.appodeal.adsession.AdSessionContext

class HtmlAdSessionWrapper {
    var session: AdSession? = null

    fun start(configuration: AdSessionConfiguration, context: AdSessionContext) {
        session = AdSession()
    }
}
