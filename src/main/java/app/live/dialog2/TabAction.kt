package app.live.dialog2

/** What a row menu of the Twitch videos tab asks for (TwitchTabFragment.handleMenuAction). */
enum class TabAction {
    PLAY,
    OPEN_BROWSER,
    SHOW_DOWNLOAD,
    COPY,
    SCROLL_UP,
}
