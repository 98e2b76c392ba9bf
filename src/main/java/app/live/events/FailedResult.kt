/*
 * Holds the exception of a failed fetch, printed as Failed(cause=...).
 */
package app.live.events

internal data class FailedResult(val cause: Exception) : FetchResult {
    override fun toString(): String = "Failed(cause=$cause)"
}
