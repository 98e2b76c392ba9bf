package app.kick

/**
 * The outcome of a call to the Kick API: [Success] with the parsed value, or why it failed
 * (not signed in, not configured, refused, rate limited, an HTTP error, an unreadable response).
 */
sealed interface ApiResult

/** A call that succeeded, with its parsed [value]. */
data class Success<out T>(val value: T) : ApiResult

/** No Kick account is signed in, or its token was refused (HTTP 401). */
object NotSignedIn : ApiResult

/** The Kick client is not configured, so no call can be made. */
object NotConfigured : ApiResult

/** The backend refused the call (HTTP 403), with its message if it gave one. */
data class Failure(val message: String?) : ApiResult

/** Too many requests (HTTP 429); [retryAfterSeconds] from the Retry-After header, when it is a plain number. */
data class RateLimited(val retryAfterSeconds: Long?) : ApiResult

/** A response that could not be read as expected. */
data class InvalidResponse(val reason: String) : ApiResult

/** The request never got a response (no network, timeout, connection refused). */
data class NetworkFailure(val cause: Throwable) : ApiResult
