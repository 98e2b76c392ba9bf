package app.schedule

/** Links of scheduled broadcasts. */
object BroadcastStore {
    /** YouTube watch links are built from the broadcast id; other platforms have none without a channel name. */
    fun liveLink(platform: BroadcastPlatform, broadcastId: String): String? =
        if (platform == BroadcastPlatform.YOUTUBE) "https://youtu.be/$broadcastId" else null
}
