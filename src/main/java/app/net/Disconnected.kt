package app.net

/**
 * Disconnection report: how long the connection lasted in seconds, the error type, and optional
 * detail.
 */
internal data class Disconnected(
    val durationSec: Long,
    val errorType: String,
    val detail: String?,
) : ConnectionEvent
