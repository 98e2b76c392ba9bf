/*
 * Immutable user context typed as BinderParams; locale, consent data, timezone and local time are
 * required, while the other fields may be null.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class User(
    val userId: String?,
    val userLocale: String,
    val userIabConsentData: JSONObject,
    val userToken: JSONObject?,
    val userAgent: String?,
    val userTimezone: String,
    val userLocalTime: Long
) : BinderParams
