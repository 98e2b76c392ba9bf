package rtmp.preset

/** Orientation a destination streams in. */
enum class StreamOrientation {
    PORTRAIT,
    LANDSCAPE,
}
