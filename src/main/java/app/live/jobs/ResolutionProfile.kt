/*
 * Groups one resolution's Smooth, Auto and Sharp kbps ranges with its safe range.
 */
package app.live.jobs

internal class ResolutionProfile(
    val smoothRange: BitrateRange,
    val autoRange: BitrateRange,
    val sharpRange: BitrateRange,
    val safeRange: IntRange,
)
