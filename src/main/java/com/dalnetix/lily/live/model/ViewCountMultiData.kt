package com.dalnetix.lily.live.model

/** Viewer counts of a multistream, one per platform; -1 where the platform gave no count. */
data class ViewCountMultiData(
    val youTubeViewCount: Int,
    val facebookViewCount: Int,
    val twitchViewCount: Int,
)
