package com.dalnetix.lily.live.model

/** The signed-in Restream user's profile. */
data class RestreamProfile(
    val id: String? = null,
    val username: String? = null,
    val email: String? = null,
)
