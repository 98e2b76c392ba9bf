package com.dalnetix.lily.live.model

/** A Twitch user as the users endpoint returns it (Gson field names). */
data class TwitchAccount(
    val _id: String? = null,
    val stream_key: String? = null,
    val login: String? = null,
    val display_name: String? = null,
    val email: String? = null,
    val logo: String? = null,
    val url: String? = null,
)
