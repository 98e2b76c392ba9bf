package app.drawing

/** What a banner frame is drawn with: seconds since the stream started, the sample count, the clock. */
data class FrameStats(val elapsedSeconds: Long, val sampleCount: Int, val timeMs: Long)
