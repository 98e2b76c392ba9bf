package app.twitch.clip

/** Whether the user's Twitch token holds a clips scope ([checkClipsScope]). */
enum class Analytics {
    GRANTED,
    MISSING,
    UNKNOWN,
}
