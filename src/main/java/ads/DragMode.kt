package ads

/** What a touch on the shorts timeline moves: nothing, a trim edge, the whole trim window, or the view. */
enum class DragMode {
    NONE,
    START,
    END,
    WINDOW,
    OVERVIEW,
}
