package com.dalnetix.lily.live.model

/** Viewer counts of a multistream as display strings: the total and each platform's (null when unknown). */
data class Audiences(
    val total: String? = null,
    val youtube: String? = null,
    val facebook: String? = null,
    val twitch: String? = null,
)
