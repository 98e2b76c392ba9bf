package app.live.stream

import app.account.KickRepository
import app.kick.ApiResult
import app.kick.Failure
import app.kick.InvalidResponse
import app.kick.KickResults
import app.kick.KickStreamInfo
import app.kick.Success
import app.kick.getStringOrNull

/**
 * Reads the signed-in user's Kick channel (the public channels call, which [KickRepository.loadChannel] makes):
 * mode 1 gives its app.kick.BroadcastInfo (title, category, tags, ingest), mode 0 its stream's ingest as [KickStreamInfo].
 * A channel without a stream key (the token lacks the stream-key scope) is a [Failure].
 */
class KickChannelLoader(
    @Suppress("UNUSED_PARAMETER") repository: KickRepository,
    val mode: Int,
) : (String) -> ApiResult {
    override fun invoke(rawResponse: String): ApiResult {
        // Mode 1: the channel's broadcast info, read by DispatchingFunction kind 5.
        if (mode == 1) {
            return DispatchingFunction(1, KickResults, KickResults::class.java, "parseChannel",
                "parseChannel(Ljava/lang/String;)Lcom/dalnetix/lily/live/kick/KickResult;", 0, 5)(rawResponse) as ApiResult
        }
        val channel = KickResults.parseFirstDataObject(rawResponse) ?: return InvalidResponse("no channel in response")
        val stream = channel.get("stream")?.takeIf { it.isJsonObject }?.asJsonObject
        val url = stream?.getStringOrNull("url")
        val key = stream?.getStringOrNull("key")
        if (url.isNullOrBlank() || key.isNullOrBlank()) return Failure("no stream key")
        val match = KickStreamInfo.INGEST_URL_PATTERN.matchEntire(url.trim()) ?: return InvalidResponse("bad ingest url")
        val secure = match.groupValues[1].equals("rtmps", ignoreCase = true)
        // Without a port in the address, the scheme's own is taken (rtmps 443, rtmp 1935).
        val port = match.groupValues[3].toIntOrNull() ?: if (secure) 443 else 1935
        return Success(KickStreamInfo(match.groupValues[2], match.groupValues[4].trim('/'), key, port, secure))
    }
}
