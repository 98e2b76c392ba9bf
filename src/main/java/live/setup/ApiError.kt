/*
 * An error result carrying a numeric code and an optional reason.
 */
package live.setup

data class ApiError(val code: Int, val reason: String?) : ApiResult
