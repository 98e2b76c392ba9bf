// Stand-in for LevelPlay's impression-level revenue data (an ad SDK that can't be had here): the fields an impression
// reports (none is reported without the SDK).
package com.unity3d.mediation.impression

class LevelPlayImpressionData(
    val auctionId: String? = null,
    val adFormat: String? = null,
    val adNetwork: String? = null,
    val instanceName: String? = null,
    val instanceId: String? = null,
    val country: String? = null,
    val placement: String? = null,
    val revenue: Double? = null,
    val precision: String? = null,
    val ab: String? = null,
    val segmentName: String? = null,
    val encryptedCPM: String? = null,
    val creativeId: String? = null,
)
