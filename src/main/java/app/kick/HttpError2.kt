/*
 * Carries an HTTP status code and an optional message as an ApiResult.
 */
package app.kick

data class HttpError(
    val code: Int,
    val message: String?,
) : ApiResult
