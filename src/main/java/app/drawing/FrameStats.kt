package app.drawing

/** What a banner frame is drawn with: seconds since the stream started, the viewer count, the clock. */
data class FrameStats(val elapsed: Long, val viewers: Int, val timeMs: Long)
