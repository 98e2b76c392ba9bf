package app.dashboard

/**
 * resolution may be blank; the health text then leaves it out. sendHealth is the health level of
 * the upload link.
 */
data class NetworkStats(
    val kbps: Int,
    val targetKbps: Int,
    val fps: Int,
    val targetFps: Int,
    val droppedFrames: Int = 0,
    val resolution: String,
    val history: List<Int>,
    val sendHealth: HealthStatus
)
