package app.media.handlers

/**
 * The corner of the audio scene where the picture-in-picture camera image sits.
 */
enum class PipCorner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
