// Stand-in for the ad SDK's analytics: revenue and events it would send to its services go to the Android log
// (no analytics service runs here).
package com.appodeal.ads.analytics

import com.appodeal.ads.revenue.RevenueInfo

object AppodealAnalytics {
    private const val TAG = "AppodealAnalytics"

    fun sendRevenue(revenueInfo: RevenueInfo) {
        android.util.Log.d(TAG, "revenue $revenueInfo")
    }

    fun trackEvent(name: String, value: String, params: Map<String, String>) {
        android.util.Log.d(TAG, "event $name=$value $params")
    }

    fun internalEvent(message: () -> String) {
        android.util.Log.v(TAG, message())
    }
}
