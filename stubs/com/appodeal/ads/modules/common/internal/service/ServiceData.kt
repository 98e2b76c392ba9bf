// Stand-in for the ad SDK's data of its attribution services: AppsFlyer's attribution id and conversion data.
package com.appodeal.ads.modules.common.internal.service

sealed class ServiceData {
    data class AppsFlyer(val attributionId: String?, val conversionData: Map<String, Any>?) : ServiceData()
}
