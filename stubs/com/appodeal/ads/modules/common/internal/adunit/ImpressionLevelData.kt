// Stand-in for the ad SDK's per-impression revenue data: eCPM (per thousand) and the revenue of the
// one impression, with where it came from; isFinalIld marks data that may replace a stored copy.
package com.appodeal.ads.modules.common.internal.adunit

data class ImpressionLevelData @JvmOverloads constructor(
    val id: String?,
    val ecpm: Double?,
    val revenue: Double?,
    val currency: String? = null,
    val precision: String? = null,
    val demandSource: String? = null,
    val adUnitName: String? = null,
    val isFinalIld: Boolean = false,
)
