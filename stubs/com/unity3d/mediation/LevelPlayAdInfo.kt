// Stand-in for LevelPlay's ad info (the LevelPlay SDK is not on Maven Central): the ad's id, unit, network
// and the revenue (USD) of its impression with its precision.
package com.unity3d.mediation

class LevelPlayAdInfo(
    val adId: String?,
    val adUnitName: String?,
    val adNetwork: String?,
    val revenue: Double?,
    val precision: String?,
)
