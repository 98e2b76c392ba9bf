// Stand-in for an ad SDK's Open Measurement holder of an HTML ad's session (the SDK can't be had):
// dispatch3.MultiTaskRunnable (kind 2) starts its session once. Nothing is measured.
package omid

import com.iab.omid.library.appodeal.adsession.AdSession
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration
import com.iab.omid.library.appodeal.adsession.AdSessionContext

class HtmlAdSessionHolder {
    var session: AdSession? = null

    fun start(configuration: AdSessionConfiguration, context: AdSessionContext) {
        session = AdSession()
    }
}
