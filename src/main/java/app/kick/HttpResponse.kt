package app.kick

/**
 * A transport-level response (a real HTTP success or error — transport failures are signalled differently).
 */
data class HttpResponse(val statusCode: Int, val body: String, val headers: LinkedHashMap<String, String>) {
    /**
     * Only 2xx counts; 1xx and 3xx responses are not successes.
     */
    val isSuccess: Boolean get() = statusCode in 200..299
    override fun toString(): String = "KickHttpResponse(code=$statusCode, body=$body, headers=$headers)"
}
