/*
 * Immutable holder for the advertising identifier and app set fields, typed as BinderParams.
 */
package com.appodeal.ads.networking.binders

data class Advertising(
    val ifa: String,
    val advertisingTracking: String,
    val advertisingIdGenerated: Boolean,
    val appSetId: String?,
    val appSetIdScope: String?
) : BinderParams
