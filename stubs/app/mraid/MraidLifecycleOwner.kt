// Stand-in for the MRAID SDK's interstitial (an SDK piece that can't be had) as its lifecycle listener
// (app.mraid.MraidLifecycleListener, app.consent.UserConsentStore's MRAID role) receives it: its ad view and
// whether it was shown and played to its end. No ad loads here.
package app.mraid

import java.util.concurrent.atomic.AtomicBoolean

class MraidLifecycleOwner {
    @JvmField var view: MraidView? = null
    @JvmField val shown = AtomicBoolean(false)
    @JvmField val completed = AtomicBoolean(false)
}
