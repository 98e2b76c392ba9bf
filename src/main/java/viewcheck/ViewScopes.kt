package viewcheck

/** The view states LifecycleMetric2 can require. */
enum class ViewState {
    HAS_WINDOW_FOCUS,
}

/** What a visibility check measures the view against (only the window is checked; the others are logged as unsupported). */
enum class VisibilityScope {
    VIEW_WINDOW,
    SIBLING_VIEWS,
    NEIGHBOURING_VIEWS,
}

/** What an overlap check looks for covering views in (only the window is checked; the others are logged as unsupported). */
enum class OverlapScope {
    VIEW_WINDOW,
    SIBLING_VIEWS,
    NEIGHBOURING_VIEWS,
}
