package app.schedule

/** A platform a broadcast can be scheduled on; [key] is the value stored and passed in intents. */
enum class BroadcastPlatform(val key: String) {
    YOUTUBE("youtube"),
    FACEBOOK("facebook"),
    TWITCH("twitch"),
}
