package app.schedule

/** Upcoming broadcasts fetched from one platform. */
data class RemoteListing(
    val platform: BroadcastPlatform,
    val items: ArrayList<ScheduledBroadcast>,
    /** When set, saved entries missing from [items] are treated as gone on the platform. */
    val isComplete: Boolean,
)
