package app.live.stream

/** The viewer counts of a Facebook live video: live viewers now and views of the video. */
data class ViewCounts(var liveView: Int, var videoView: Int)
