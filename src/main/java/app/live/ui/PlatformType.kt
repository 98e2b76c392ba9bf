package app.live.ui

/** The tabs of the videos screen ([ContentTabsFragment]); the ordinal is the tab's item id. */
enum class PlatformType {
    YOUTUBE,
    TWITCH,
    FACEBOOK,
    SAVED,
    SHORTS,
}
