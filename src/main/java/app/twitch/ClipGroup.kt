package app.twitch

/**
 * The groups the Twitch videos list's rows are listed under, in the order of its headers (the
 * feed's header row reads the ordinal: today, this week, earlier).
 */
internal enum class ClipGroup {
    TODAY,
    THIS_WEEK,
    EARLIER,
}
