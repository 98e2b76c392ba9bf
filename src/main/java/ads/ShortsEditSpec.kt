package ads

import android.net.Uri
import ef.Filter

/**
 * Times are in source milliseconds. The trim window is [startMs, endMs), so startMs is included
 * and endMs is not.
 */
data class ShortsEditSpec(
    val sourceUri: Uri,
    val sourceDurationMs: Long,
    val startMs: Long,
    val endMs: Long,
    val layout: FitMode = FitMode.FIT_BLUR,
    val panX: Float = 0f,
    val text: ShortsTextSpec,
    val filter: Filter = Filter.NONE,
    /** Source-time position of the punch-in zoom, or null for none. */
    val zoomAtSourceMs: Long? = null,
    /** Whether the progress bar is shown. */
    val showProgress: Boolean = true,
    // Background music: a bundled asset or a picked file. `musicVolume` is its
    // mix level and `originalVolume` the source clip's own audio level.
    /** Bundled music asset path. */
    val musicAsset: String? = null,
    /** A music file picked by the creator. */
    val musicUri: Uri? = null,
    /** Display title of [musicUri] for the editor UI. */
    val musicTitle: String? = null,
    /** Duration in ms of [musicUri]. */
    val musicDurationMs: Long = 0,
    val musicVolume: Float = 0.6f,
    val originalVolume: Float = 1f,
    // Voiceover recording: path of the recorded vocal, placed on the source
    // timeline by `voice*`. voiceVolume is its mix level. Null path = no voiceover.
    val voicePath: String? = null,
    val voiceAtSourceMs: Long = 0,
    val voiceDurationMs: Long = 0,
    val voiceVolume: Float = 1f,
    /** Output crop rectangle, or null = off. */
    val contentCrop: ShortsContentRect? = null,
) {
    /**
     * This is clamped at zero, so an inverted trim (endMs < startMs) gives 0 rather than a
     * negative length.
     */
    val durationMs: Long get() = (endMs - startMs).coerceAtLeast(0)

    /** Timeline window of the recorded voiceover, or null if absent or shorter than 100 ms. */
    val voiceWindow: TimelinePlacement?
        get() {
            // A null path or a non-positive duration means there is no voiceover to place.
            if (voicePath == null || voiceDurationMs <= 0) return null
            // This is negative when the recording begins before the trim start. Example: startMs
            // 1000 and voiceAtSourceMs 500 give -500.
            val offset = voiceAtSourceMs - startMs
            // Part of the recording that lies before the trim start.
            val skip = (-offset).coerceAtLeast(0)
            // The recording is capped so it cannot run past the trim end. Example: trim
            // 1000..5000, offset -500, duration 3000 gives min(3000, 4500) = 3000.
            val used = minOf(voiceDurationMs, endMs - startMs - offset)
            // In the example above, used - skip = 3000 - 500 = 2500, so the window is kept.
            // Anything under 100 ms is dropped.
            if (used - skip < 100) return null
            // The output position is clamped at 0, because any part before the trim is covered by
            // skip. The example yields (0, 500, 3000).
            return TimelinePlacement(offset.coerceAtLeast(0), skip, used)
        }

    /** Punch-in time on the output timeline in microseconds, or null when outside the trim window. */
    val zoomAtMs: Long?
        get() {
            // With no punch-in set, there is no output position.
            val z = zoomAtSourceMs ?: return null
            // The same half-open test as the trim window applies, so a zoom exactly at endMs is
            // dropped.
            if (z < startMs || z >= endMs) return null
            // The result is microseconds, not milliseconds. Example: startMs 2000 and z 3500 give
            // 1,500,000.
            return (z - startMs) * 1000L
        }
}
