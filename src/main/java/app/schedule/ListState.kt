package app.schedule

/** What the Upcoming list does once its rows are rebuilt: show them, load the next page, or show the empty state. */
enum class ListState {
    SHOW_ROWS,
    LOAD_MORE,
    SHOW_EMPTY,
}
