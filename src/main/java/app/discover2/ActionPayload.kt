package app.discover2

/** Why the feed reloads: a fresh load, a tab opened with no cached rows, or a check of cached rows shown at once. */
enum class ActionPayload {
    FRESH,
    TAB_FIRST,
    REVALIDATE,
}
