// Stand-in for the Moloco SDK's ad info builder (an SDK that can't be had): the ad for an ad unit and its revenue.
@file:JvmName("MolocoAdKt")

package com.moloco.sdk.publisher

fun createAdInfo(adUnitId: String, revenue: Float? = null, revenueInfo: Any? = null): MolocoAd = MolocoAd(adUnitId, revenue)
