package twitch.access

/** One segment of a Twitch stream schedule. */
data class TwitchSegment(
    val id: String,
    val startMs: Long,
    val endMs: Long?,
    val title: String,
    val canceledUntilMs: Long?,
    val categoryId: String?,
    val categoryName: String?,
    val isRecurring: Boolean,
)
