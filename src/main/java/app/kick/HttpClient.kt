package app.kick

/** Sends one [KickHttpRequest] and hands back the response as it came. */
interface HttpClient {
    fun send(request: KickHttpRequest): HttpResponse
}
