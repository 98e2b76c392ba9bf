package twitch.access

/** A failed request with its HTTP code and message. */
data class Failed(val httpCode: Int, val message: String?) : Outcome
