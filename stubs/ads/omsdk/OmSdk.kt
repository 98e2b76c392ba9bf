// Stand-in for the ad SDK's Open Measurement state (no registry serves it): the partner it registers and whether
// the measurement SDK was activated (io.sentry.metrics.c_2 kind 22).
package ads.omsdk

import com.iab.omid.library.appodeal.adsession.Partner
import java.util.concurrent.atomic.AtomicBoolean

object OmSdk {
    @JvmStatic
    var partner: Partner? = null

    @JvmField
    val loaded = AtomicBoolean()
}
