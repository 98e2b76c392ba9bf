// Stand-in for the ad SDK's context source handed to its adapters: the application context, the
// resumed activity if there is one, and a wait for one.
package com.appodeal.ads.modules.common.internal.context

import android.app.Activity
import android.content.Context

interface ContextProvider {
    val applicationContext: Context
    val resumedActivity: Activity?
    suspend fun awaitResumedActivity(): Activity
}
