package app.background

import java.io.File

/**
 * Playback summary; every field but destination, platformIcon, endedByUser and loops may be null.
 */
data class Hero(
    val title: String?,
    val destination: String,
    val avatarUrl: String?,
    val platformIcon: Int,
    val videoFile: File?,
    val playedSec: Long?,
    val totalSec: Long?,
    val endedByUser: Boolean,
    val loops: Int,
)
