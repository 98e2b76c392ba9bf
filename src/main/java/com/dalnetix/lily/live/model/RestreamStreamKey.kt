package com.dalnetix.lily.live.model

/** The Restream user's stream key, appended to the ingest's RTMP url. */
data class RestreamStreamKey(val streamKey: String? = null)
