package app.net

/**
 * Startup failure report carrying the error type and optional error code detail, with no duration.
 */
internal data class StartFailed(
    val errorType: String,
    val errorCode: String?,
) : ConnectionEvent
