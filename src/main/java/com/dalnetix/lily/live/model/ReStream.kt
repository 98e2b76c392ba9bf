package com.dalnetix.lily.live.model

/** Restream's OAuth token response (field names as the token endpoint sends them). */
data class ReStream(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val token_type: String? = null,
    val expires_in: Long = 0L,
) {
    /** When this token was received (epoch ms): Gson builds it through the no-argument constructor, so at parse time. */
    @Transient
    val receivedAt: Long = System.currentTimeMillis()

    /** When the access token runs out (epoch ms), expires_in seconds after it was received. */
    val expires: Long
        get() = receivedAt + expires_in * 1000
}
