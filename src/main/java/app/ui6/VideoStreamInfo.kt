/*
 * Describes one video stream's shape, bitrate, codec and frame rate.
 */
package app.ui6

data class VideoStreamInfo(
    val aspectRatio: Double,
    val bitrateBps: Long,
    val codec: String,
    val frameRate: Double,
    val widthPixels: Int,
    val heightPixels: Int
)
