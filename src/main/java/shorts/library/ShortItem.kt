/*
 * Pairs a video file with its duration in milliseconds, which the adapter divides by 1000.
 */
package shorts.library

import com.dalnetix.lily.live.model.VideoFile

data class ShortItem(val video: VideoFile, val durationMs: Long)
