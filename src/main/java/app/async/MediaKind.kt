package app.async

/** What a feed item is: a live video or a recorded one. */
enum class MediaKind {
    LIVE,
    VIDEO,
}
