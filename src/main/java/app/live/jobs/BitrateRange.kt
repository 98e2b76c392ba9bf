package app.live.jobs

/** A bitrate range in kbps, read as min/max by the planner and minKbps/maxKbps by the stream. */
data class BitrateRange(val min: Int, val max: Int) {
    val minKbps: Int get() = min
    val maxKbps: Int get() = max
}
