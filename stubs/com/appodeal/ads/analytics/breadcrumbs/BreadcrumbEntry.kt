// Stand-in for the ad SDK's breadcrumb type: a named entry with its key/value data.
package com.appodeal.ads.analytics.breadcrumbs

interface BreadcrumbEntry {
    val key: String
    fun getData(): Map<String, String?>
}
