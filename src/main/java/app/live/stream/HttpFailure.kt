package app.live.stream

/** Failed request with its HTTP status code and message. */
data class Failed(val httpCode: Int, val message: String?) : ChatService
