package app.live.stream

/** The viewer counts of a Facebook live video that getBroadcastDetails reads (only live_views is filled). */
class ViewCounts(var liveView: Int, var videoView: Int)
