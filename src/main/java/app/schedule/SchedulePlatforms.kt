package app.schedule

/** The platforms a new schedule form picks from, first signed-in one first. */
object SchedulePlatforms {
    val preferredOrder = listOf(BroadcastPlatform.YOUTUBE, BroadcastPlatform.TWITCH)
}
