package app.schedule

/**
 * ScheduleFormValues
 *
 * Bundled form state for scheduling a broadcast.
 */
data class ScheduleFormValues(
    val platform: BroadcastPlatform,
    val title: String,
    val description: String,
    val startMs: Long,
    val liveMode: Int,
    val privacy: String,
    val latency: String,
    val enableDvr: Boolean,
    val madeForKids: Boolean,
    val durationMin: Int?,
    val categoryId: String?,
    val categoryName: String?
)
