package com.dalnetix.lily.live.model

/** One Restream ingest server (the ingest list endpoint's items). */
data class RestreamIngests(
    val id: Int = 0,
    val name: String? = null,
    val rtmpUrl: String? = null,
)
