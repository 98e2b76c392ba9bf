package app.media.handlers

/**
 * How the audio scene draws its levels: a row of bars, a ring of bars round the cover, or a
 * scrolling history of levels.
 */
enum class VisualizerStyle {
    BARS,
    RING,
    WAVE
}
