/*
 * Carries one Amazon slot's UUID, request timeout in milliseconds and optional interstitial type.
 */
package com.appodeal.ads.adapters.applovin_max.mediation

internal data class AmazonSlot(
    val slotUuid: String,
    val timeoutMs: Long,
    val interstitialType: String?,
) {
    override fun toString(): String =
        "Amazon(slotUuid=$slotUuid, timeoutMs=$timeoutMs, interstitialType=$interstitialType)"
}
