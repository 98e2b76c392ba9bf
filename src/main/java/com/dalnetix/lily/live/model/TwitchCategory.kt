package com.dalnetix.lily.live.model

/**
 * A single streaming "category" / game.
 */
data class TwitchCategory(
    val id: String,
    val name: String,
    val boxArtUrl: String,
)
