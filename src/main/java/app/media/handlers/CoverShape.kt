package app.media.handlers

/**
 * How the audio scene shows the cover art: as a circle, as a rounded square, or not at all.
 */
enum class CoverShape {
    CIRCLE,
    ROUNDED,
    HIDDEN
}
