package app.net

/**
 * Startup failure report carrying the error type and optional detail, with no duration.
 */
internal data class StartFailed(
    val errorType: String,
    val detail: String?,
) : ConnectionEvent
