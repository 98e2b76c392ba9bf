// Stand-in for the ad SDK's app set ID reader over Play services' app set API (not on the class path
// here): no ID can be had, so each read answers null.
package com.appodeal.advertising

import android.content.Context

class AppSetIdReceiver {
    suspend fun getAppSetId(context: Context?): String? = null

    suspend fun getAppSetIdScope(context: Context?): Int? = null

    suspend fun fetchAppSetId(context: Context?): String? = null
}
