package app.kick

import com.dalnetix.lily.live.PlatformServers
import java.io.IOException

/**
 * Calls of the Kick public API: sends a request with the user's bearer token through [http]; a 2xx
 * body goes to the caller's parser, any other status becomes the error result of
 * [KickResults.parseError], and a request that gets no response becomes [NetworkFailure].
 */
class KickApi(private val http: HttpClient) {

    fun get(url: String, bearer: String, parse: (String) -> Any?): ApiResult {
        val request = KickHttpRequest(
            method = "GET",
            url = url,
            headers = mapOf("Authorization" to "Bearer $bearer", "Accept" to "application/json"),
        )
        val response = try {
            http.send(request)
        } catch (e: IOException) {
            return NetworkFailure(e)
        }
        return if (response.isSuccess) parse(response.body) as ApiResult else KickResults.parseError(response)
    }

    /** The signed-in user's channel (GET /public/v1/channels with the user's token), read by DispatchingFunction kind 5. */
    fun fetchChannel(bearer: String): ApiResult = get("${PlatformServers.kickApiServer}/public/v1/channels", bearer,
        app.live.stream.DispatchingFunction(1, KickResults, KickResults::class.java, "parseChannel",
            "parseChannel(Ljava/lang/String;)Lcom/dalnetix/lily/live/kick/KickResult;", 0, 5))

    /** The same call as [get]; the category searches name it so. */
    fun fetch(url: String, bearer: String, parse: (String) -> ApiResult): ApiResult = get(url, bearer, parse)
}
