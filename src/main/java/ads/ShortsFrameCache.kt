package ads

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.graphics.scale
import app.effects.BitmapSizeCache
import java.util.concurrent.Executors
import kotlin.math.max
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * All decoding is meant to run on the single frame-decoder thread, since the retriever is created
 * lazily and is not guarded against concurrent use.
 */
class ShortsFrameCache(private val context: Context, private val uri: Uri) {
    private var retriever: MediaMetadataRetriever? = null
    private var retrieverFailed = false
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "ShortsEditor-FrameDecoder")
    }
    private val dispatcher = executor.asCoroutineDispatcher()
    /**
     * Bitmaps are cached up to 12 MiB.
     */
    private val frameCache = BitmapSizeCache(12 * 1024 * 1024, 2)

    // Decodes one frame synchronously; null when the source cannot be opened or the frame fails to decode.
    fun decodeFrame(positionMs: Long): Bitmap? {
        // Once opening fails, the source is never retried and every later call returns null at
        // once.
        val r = if (!retrieverFailed) {
            retriever ?: try {
                MediaMetadataRetriever().apply { setDataSource(context, uri) }.also { retriever = it }
            } catch (e: Exception) {
                Log.w("ShortsFrameCache", "cannot open $uri", e)
                retrieverFailed = true
                null
            }
        } else {
            null
        }
        return r?.let {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // Decodes already downscaled.
                    it.getScaledFrameAtTime(
                        positionMs * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                        TIMELINE_FRAME_SIDE_PX,
                        TIMELINE_FRAME_SIDE_PX,
                    )
                } else {
                    it.getFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        ?.let { bitmap ->
                            val s = TIMELINE_FRAME_SIDE_PX /
                                max(bitmap.width, bitmap.height).toFloat()
                            // Frames already within 160 px are returned unscaled; a 1920x1080
                            // frame gives s = 160/1920 and becomes 160x90.
                            if (s >= 1f) {
                                bitmap
                            } else {
                                bitmap.scale(
                                    (bitmap.width * s).toInt().coerceAtLeast(1),
                                    (bitmap.height * s).toInt().coerceAtLeast(1),
                                ).also { scaled ->
                                    if (scaled != bitmap) bitmap.recycle()
                                }
                            }
                        }
                }
            } catch (e: Exception) {
                Log.w(
                    "ShortsFrameCache",
                    "frame at $positionMs ms failed",
                    e,
                )
                null
            }
        }
    }

    /** The frame kept for [positionMs], or null while it is not decoded (the timeline's lookup). */
    fun cachedFrame(positionMs: Long): Bitmap? = frameCache.get(positionMs) as Bitmap?

    /** Decodes the frame at [positionMs] on the frame-decoder thread and keeps it; false when none could be had. */
    suspend fun loadFrame(positionMs: Long): Boolean = withContext(dispatcher) {
        cachedFrame(positionMs) != null || decodeFrame(positionMs)?.also { frameCache.put(positionMs, it) } != null
    }

    /** The shortest candidate step that shows [spanMs] in at most [slots] frames (the longest step when none does). */
    fun stepFor(spanMs: Long, slots: Int): Long =
        STEP_DURATIONS_MS.firstOrNull { (spanMs + it - 1) / it <= slots } ?: STEP_DURATIONS_MS.last()

    /** Releases the source on the frame-decoder thread, after the decodes queued before, then stops the thread. */
    fun release() {
        executor.execute {
            retriever?.release()
            retriever = null
        }
        executor.shutdown()
    }

    companion object {
        /** Longest side of a decoded frame, in px; frames are downscaled at decode. */
        private const val TIMELINE_FRAME_SIDE_PX = 160

        // Candidate timeline step durations, in ms.
        private val STEP_DURATIONS_MS = longArrayOf(
            1_000, 2_000, 5_000, 10_000, 15_000, 20_000, 30_000,
            60_000, 120_000, 300_000, 600_000,
        )
    }
}
