package app.discover

import com.dalnetix.lily.live.PlatformServers
import android.content.Context
import app.discover.ChannelUtils.asJsonObjectOrNull
import app.discover.ChannelUtils.getJsonArray
import app.discover.ChannelUtils.parseJsonObjectOrNull
import app.discover.ChannelUtils.youtubeChannelInfo
import app.kick.ApiResult
import app.kick.HttpError
import app.kick.NotSignedIn
import app.kick.Success
import app.logging.OrgLog
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.discover.data.ChannelInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Reads the signed-in user's own channel data for one platform and reports it as a LoadResult
 * instead of throwing.
 */
class PlatformChannelReader(
    context: Context,
    internal val tokens: GoogleAuthManager
) {
    constructor(context: Context) : this(context, GoogleAuthManager(context))

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(
            15,
            TimeUnit.SECONDS
        )
        .readTimeout(
            15,
            TimeUnit.SECONDS
        )
        .build()

    /**
     * An unknown platform name gives LoadUnsupported; each known platform runs its network work on
     * the IO dispatcher.
     */
    suspend fun readChannels(
        platform: String
    ): LoadResult<*> {
        return when (platform) {
            "kick" -> withContext(Dispatchers.IO) {
                ChannelLookup(0, this@PlatformChannelReader).lookup()
            }
            "twitch" -> withContext(Dispatchers.IO) {
                // Without a stored Twitch token no request is made and the result is LoadIdle.
                val headers = getTwitchHeaders()
                if (headers == null)
                    LoadIdle
                else
                    ChannelLookup(1, this@PlatformChannelReader).lookup()
            }
            "youtube" -> withContext(Dispatchers.IO) {
                youtube(tokens.youtubeChannelIds())
            }
            else -> LoadUnsupported
        }
    }

    /**
     * The signed-in user's own channel on [platform] as one ChannelInfo (the ownership check of
     * app.consent.UserConsentStore reads it so): YouTube's list (of at most the one stored id) is
     * narrowed to its channel, and an empty one is LoadIdle, as nothing was read.
     */
    suspend fun fetchPlatformChannels(platform: String): LoadResult<*> =
        when (val result = readChannels(platform)) {
            is LoadSuccess<*> -> (result.value as? List<*>)?.let { list -> list.firstOrNull()?.let { LoadSuccess(it) } ?: LoadIdle } ?: result
            else -> result
        }

    /**
     * Reads other users' channels by id for the feed's rows. Only YouTube is read by id here; the
     * other platforms have no by-id reader, so they give LoadUnsupported.
     */
    suspend fun load(platform: String, channelIds: List<String>): LoadResult<List<ChannelInfo>> =
        if (platform == "youtube") withContext(Dispatchers.IO) { youtube(channelIds) } else LoadUnsupported

    // Looks the channels up in batches of 50 ids, the most the YouTube API accepts per call.
    private suspend fun youtube(
        channelIds: List<String>
    ): LoadResult<List<ChannelInfo>> {
        // A missing access token ends the lookup as LoadIdle before any request is sent.
        val accessToken = tokens.restoreSignIn()
            ?.accessToken
            ?: return LoadIdle
        val channels = ArrayList<ChannelInfo>(channelIds.size)
        // Duplicate ids are dropped first, so a repeated id costs no extra slot in a batch; 120
        // distinct ids make batches of 50, 50 and 20.
        for (chunk in channelIds.distinct().chunked(50)) {
            val response = requestJson(
                app.live.stream.GoogleEndpoints.api("https://www.googleapis.com/youtube/v3/channels?part=snippet,statistics,brandingSettings&maxResults=50&id=") +
                    chunk.joinToString(","),
                mapOf(
                    "Authorization" to
                        "Bearer $accessToken"
                )
            )
            val parsed: LoadResult<List<ChannelInfo>> =
                if (response is LoadSuccess) {
                    val items = parseJsonObjectOrNull(response.value as String)
                        ?.getJsonArray("items")
                    // A body that does not parse, or has no items array, counts as an empty
                    // success rather than a failure.
                    val list = items
                        ?.mapNotNull { element ->
                            element.asJsonObjectOrNull()
                                ?.let { youtubeChannelInfo(it) }
                        }
                        ?: emptyList()
                    LoadSuccess(list)
                } else {
                    cast(response)
                }
            // The first failing batch ends the whole lookup, and channels from earlier batches are
            // discarded.
            if (parsed is LoadSuccess) {
                channels.addAll(parsed.value)
            } else {
                return parsed
            }
        }
        return LoadSuccess(channels)
    }

    /**
     * The Kick users and channels documents of the account [token] signs in, for the Kick lookup;
     * the channels are read only after the users succeed, and a 401 from either is [NotSignedIn].
     */
    internal fun fetchKickChannelRaw(token: String): ApiResult {
        val auth = mapOf("Authorization" to "Bearer $token", "Accept" to "application/json")
        val usersResult = requestJson("${PlatformServers.kickApiServer}/public/v1/users", auth)
        val channelsResult = if (usersResult is LoadSuccess) requestJson("${PlatformServers.kickApiServer}/public/v1/channels", auth) else null
        return if ((usersResult as? FailedResult)?.httpCode == 401 || (channelsResult as? FailedResult)?.httpCode == 401) {
            NotSignedIn
        } else if (usersResult is LoadSuccess && channelsResult is LoadSuccess) {
            Success(usersResult.value as String to channelsResult.value as String)
        } else {
            // The channels failure is preferred over the users failure; neither gives code 0.
            HttpError(((channelsResult as? FailedResult) ?: (usersResult as? FailedResult))?.httpCode ?: 0, null)
        }
    }

    internal fun wrapChannel(
        info: ChannelInfo?
    ): LoadResult<ChannelInfo> {
        // A null channel is reported as LoadUnsupported, not as a failure.
        return if (info != null)
            LoadSuccess(info)
        else
            LoadUnsupported
    }

    internal fun getTwitchHeaders():
        Map<String, String>? {
        val token = tokens.prefs.prefs.getString(
            "KEY_TWITCH_ACCESS_TOKEN",
            null
        )
            ?.takeUnless { it.isBlank() }
            ?: return null
        // If no client id is available the header is still sent, with an empty value.
        val clientId = try {
            Givens.twitchClientId!!
        } catch (e: Throwable) {
            ""
        }
        return mapOf(
            "Client-ID" to clientId,
            "Authorization" to
                "Bearer $token"
        )
    }

    /**
     * Any non-2xx status or missing body becomes FailedResult with the HTTP code; a thrown
     * exception becomes FailedResult(0).
     */
    internal fun requestJson(
        url: String,
        headers: Map<String, String>
    ): LoadResult<*> {
        return try {
            val request = Request.Builder()
                .url(url)
                .apply {
                    headers.forEach {
                        addHeader(
                            it.key,
                            it.value
                        )
                    }
                }
                .build()
            // The response is closed by use after its body is read.
            httpClient.newCall(request)
                .execute().use { response ->
                    val body = response.body
                    val code = response.code
                    val text = body?.string()
                    if (response.isSuccessful && text != null) {
                        LoadSuccess(text)
                    } else {
                        OrgLog.e(
                            code,
                            request.url
                                .toString()
                        )
                        FailedResult(code)
                    }
                }
        } catch (e: Exception) {
            fail(e)
        }
    }

    /**
     * Code 0 marks a failure that has no HTTP status.
     */
    private fun fail(
        e: Exception
    ): FailedResult {
        OrgLog.e(
            e.javaClass
                .simpleName
        )
        return FailedResult(0)
    }

    // Passes non-success results on under another data type; a success cannot be carried over and becomes a failure.
    @Suppress("UNCHECKED_CAST")
    internal fun <T> cast(
        r: LoadResult<*>
    ): LoadResult<T> {
        if (r is LoadSuccess)
            return FailedResult(0) as LoadResult<T>
        return r as LoadResult<T>
    }

}
