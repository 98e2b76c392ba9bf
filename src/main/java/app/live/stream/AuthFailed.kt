package app.live.stream

/**
 * Carries a readable reason for the failure.
 */
data class Failed(val reason: String) : ColorMath
