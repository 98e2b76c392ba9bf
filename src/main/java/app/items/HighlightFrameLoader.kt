/*
 * Extension on SavedVideoController that shows a cached or newly extracted highlight thumbnail,
 * then, if animations are enabled, decodes eight frames one second apart under animationLock and
 * plays them. highlightsKey is checked again after suspension so that a row rebound to other
 * content is not updated.
 */
package app.items

import android.net.Uri
import app.binding.EndSummaryViews
import app.recording.state.RecordingPart
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun SavedVideoController.loadHighlightFrames(cacheKey: String, expectedKey: String, row: EndSummaryViews, startTimeMs: Long, part: RecordingPart, videoUri: Uri) {
    // 1. Load and show the single thumbnail first
    val frameView = row.ivHighlightFrame as ShapeableImageView
    val thumb = highlightThumbCache[cacheKey] ?: withContext(Dispatchers.IO) {
        VideoFrameExtractor.extractFrame(context, videoUri, startTimeMs, 636)
    }?.also { highlightThumbCache[cacheKey] = it }

    // Checked after the IO hop; the thumbnail stays cached even when it is discarded here.
    if (highlightsKey != expectedKey) return

    if (thumb != null) frameView.setImageBitmap(thumb)
    frameView.setBackgroundColor(0xFF1E1E3A.toInt())

    if (!areAnimationsEnabled()) return

    // 2. Decode an 8-frame window around the highlight
    val durationMs = part.durationMs
    var windowStart = startTimeMs - 2000L
    // Clamps the window so all eight frames fit. A start of 9000 in a 10000 ms part gives 7000,
    // then 2999. A start of 1000 in a 5000 ms part gives -2001, then 0.
    if (windowStart > durationMs - 7001L) windowStart = durationMs - 7001L
    if (windowStart < 0) windowStart = 0L

    // 8 timestamps, one second apart
    val timestamps = ArrayList<Long>(8)
    for (i in 0 until 8) {
        timestamps.add(windowStart + (i * 1000L))
    }

    val frames = animationLock.withLock {
        withContext(Dispatchers.IO) {
            BoomerangAnimationRenderer.renderBoomerangFrames(context, videoUri, timestamps)
        }
    }

    // Fewer than three frames is not animated; the bitmaps are recycled and nothing is cached.
    if (frames.size < 3) {
        for (f in frames) f.recycle()
        return
    }

    // Cached even if the row has moved on, so a later bind can reuse the frames.
    animationFrameCache[cacheKey] = frames
    if (highlightsKey == expectedKey) {
        playFrames(row, frames)
    }
}
