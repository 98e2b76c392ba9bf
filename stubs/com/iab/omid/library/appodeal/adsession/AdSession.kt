// Stand-in for the Open Measurement SDK's ad session: it keeps the registered ad view until finished;
// nothing is measured.
package com.iab.omid.library.appodeal.adsession

import android.view.View
import java.lang.ref.WeakReference

open class AdSession {
    private var adView: WeakReference<View>? = null
    var isFinished: Boolean = false
        private set

    open fun registerAdView(adView: View?) {
        this.adView = adView?.let { WeakReference(it) }
    }

    open fun finish() {
        adView = null
        isFinished = true
    }
}
