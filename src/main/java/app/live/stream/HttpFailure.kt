package app.live.stream

/** Failed request with its HTTP status code and message. */
data class HttpFailure(val httpCode: Int, val message: String?) : TwitchActionResult
