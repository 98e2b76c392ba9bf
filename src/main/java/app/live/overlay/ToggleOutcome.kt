package app.live.overlay

/** What toggling one overlay's stream visibility led to. */
enum class ToggleOutcome {
    /** The overlay is streamed again. */
    SHOWN,

    /** The overlay is hidden from the stream. */
    HIDDEN,

    /** The overlay is no longer hidden on its own, but the master switch keeps all overlays off. */
    ON_BUT_ALL_HIDDEN,
}
