package app.schedule

/**
 * A platform a broadcast can be scheduled on; [key] is the value stored and passed in intents.
 * [isSupported]: whether its entries are still kept (ReminderScheduler drops the others' reminders).
 */
enum class BroadcastPlatform(val key: String, val isSupported: Boolean = true) {
    // In this order: the schedule form's login prompt (app.ads.tasks.MultiActionListener kind 2) switches on the ordinal.
    YOUTUBE("youtube"),
    TWITCH("twitch"),
    FACEBOOK("facebook"),
}
