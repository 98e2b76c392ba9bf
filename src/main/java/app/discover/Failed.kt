package app.discover

/** A failure carrying the error that caused it. */
data class Failed(val error: Exception) : TopResult
