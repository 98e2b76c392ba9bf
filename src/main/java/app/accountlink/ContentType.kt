package app.accountlink

/** The two sections of the Twitch videos tab. */
enum class ContentType {
    VODS,
    CLIPS,
}
