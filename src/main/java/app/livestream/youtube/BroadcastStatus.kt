package app.livestream.youtube

/** The filter tabs of the YouTube videos list; [value] is the API's broadcastStatus. */
enum class BroadcastStatus(val value: String) {
    PAST("completed"),
    UPCOMING("upcoming"),
    LIVE("active");

    companion object {
        /** The tab the list opens on. */
        val DEFAULT = PAST
    }
}
