package app.kick

/**
 * A transport-level request. The data layer builds this (knowing the endpoint + body); a [KickHttpTransport]
 * sends it. Headers are passed as data — the transport does not default or merge hidden values.
 */
data class KickHttpRequest(
    val method: String,
    val url: String,
    val body: String? = null,
    val contentType: String? = null,
    val headers: Map<String, String> = emptyMap(),
) {
    /**
     * Lists all five fields, headers and body as given.
     */
    override fun toString(): String = "KickHttpRequest(method=$method, url=$url, headers=$headers, body=$body, contentType=$contentType)"
}
