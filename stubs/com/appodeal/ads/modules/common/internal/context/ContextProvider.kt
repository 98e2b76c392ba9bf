// Stand-in for the ad SDK's context source handed to its adapters: the application context, the
// resumed activity if there is one, a wait for one, and the setter of the application context.
package com.appodeal.ads.modules.common.internal.context

import android.app.Activity
import android.content.Context

interface ContextProvider {
    val applicationContext: Context
    val resumedActivity: Activity?
    suspend fun awaitResumedActivity(): Activity

    /** Takes the application context the SDK works with. */
    interface Synchronizer {
        fun setApplicationContext(applicationContext: Context)
    }
}
