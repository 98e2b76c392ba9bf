package app.background

/**
 * What the video-file live screen knows of the picked video (read with MediaMetadataRetriever): its stored size, its
 * rotation and its length. VideoFileCardBinder builds the card's chips and frame ratio from it.
 */
data class BottomActionsController(
    val width: Int,
    val height: Int,
    val durationSec: Long,
    /** Stored rotated by 90 or 270 degrees, so width and height swap on screen. */
    val isRotated: Boolean,
) {
    /** Short sides above the largest stream size (1080p) are scaled down before they are sent. */
    val needsDownscale: Boolean
        get() = minOf(width, height) > MAX_SHORT_SIDE

    fun isLandscape(): Boolean = if (isRotated) height > width else width > height

    companion object {
        const val MAX_SHORT_SIDE = 1080
    }
}
