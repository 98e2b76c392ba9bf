// Stand-in for the ad SDK's purchase connector callback: the partner parameters handed back to a
// purchase client.
package com.appodeal.ads.modules.common.internal.service

interface ConnectorCallback {
    val partnerParams: PartnerParams

    class PartnerParams(val paramsMap: Map<String, Any>)
}
