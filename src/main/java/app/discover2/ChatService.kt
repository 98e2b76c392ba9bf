package app.discover2

/** The platforms of the feed's chips, by the key the feed's filters and documents use. */
enum class ChatService(val key: String) {
    YOUTUBE("youtube"),
    TWITCH("twitch"),
    FACEBOOK("facebook"),
    KICK("kick"),
}
