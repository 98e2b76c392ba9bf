// Stand-in for the Open Measurement SDK's entry point: activation is only remembered; no measurement
// is sent anywhere.
package com.iab.omid.library.appodeal

import android.content.Context

object Omid {
    @Volatile
    private var active = false

    @JvmStatic
    fun activate(context: Context) {
        active = true
    }

    @JvmStatic
    fun isActive(): Boolean = active

    @JvmStatic
    fun updateLastActivity() {
    }
}
