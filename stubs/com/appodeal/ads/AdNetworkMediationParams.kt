// Stand-ins for the ad SDK's mediation parameters a network adapter reads (com.appodeal.ads.AdNetworkMediationParams,
// RestrictedData) and, under their compiled names, the SDK's token (n4_2.e: none here, an empty object) and test-mode
// flag (o2_2.b: off). The SDK can't be had.
package com.appodeal.ads

import org.json.JSONObject

interface RestrictedData

interface AdNetworkMediationParams {
    fun getFramework(): String?
    fun getFrameworkVersion(): String?
    fun getRestrictedData(): RestrictedData
    fun getSegmentId(): Long
    fun getSessionId(): String?
    fun getToken(): JSONObject
    fun isTestMode(): Boolean
}

object n4_2 {
    @JvmStatic
    fun e(): JSONObject = JSONObject()
}

object o2_2 {
    @JvmField
    var b: Boolean = false
}
