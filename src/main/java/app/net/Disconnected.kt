package app.net

/**
 * Disconnection report: how long the connection lasted in seconds, the error type, and optional error code
 * detail.
 */
internal data class Disconnected(
    val durationSec: Long,
    val errorType: String,
    val errorCode: String?,
) : ConnectionEvent
