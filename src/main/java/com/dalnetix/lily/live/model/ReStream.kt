package com.dalnetix.lily.live.model

/** Restream's OAuth token response (field names as the token endpoint sends them). */
data class ReStream(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val token_type: String? = null,
    val expires_in: Long = 0L,
)
