/*
 * Runs one task chosen by taskType, using settings and accounts from the BroadcastRepository. Type
 * 0 builds the Twitch ingest URL with a bandwidth-test query. Type 1 asks the Helix streams
 * endpoint for the current viewer count. Any other value returns the custom RTMP settings from
 * preferences.
 */
package app.streaming

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.model.CustomRtmpStream
import com.dalnetix.lily.live.model.TwitchData
import com.google.gson.Gson
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder

class TwitchStreamTask(
    val context: BroadcastRepository,
    val taskType: Int,
) : Callable<Any> {

    @Throws(JSONException::class)
    override fun call(): Any {
        return when (taskType) {
            0 -> {
                // The result is the saved server URL, then the stream key, then the bandwidth_test
                // query.
                val twitchUrl = context.sharedPreferences.getString("TWITCH_SERVER_URL", null) +
                        context.accountManager.twitchAccount.stream_key +
                        "?bandwidth_test=true"
                twitchUrl
            }
            1 -> {
                // With no token, "0" is sent as the bearer value, and the request still runs.
                val accessToken = context.getTwitchAccessToken() ?: "0"

                val request = HttpRequestBuilder("${PlatformServers.twitchApiServer}/helix/streams/")
                request.addQuery("user_id", context.accountManager.twitchAccount._id)
                request.addHeader("Client-Id", Givens.twitchClientId)
                request.addHeader("Authorization", "Bearer $accessToken")
                val response = HttpClient2(request).execute()

                // Only the first stream in "data" is read; an empty array throws JSONException out
                // of call. A failed response returns "0".
                if (response.isSuccess()) {
                    val gson = Gson()
                    gson
                        .fromJson(
                            (response.data as JSONObject).getJSONArray("data")[0]
                                .toString(), TwitchData::class.java
                        )
                        .viewerCount.toString()
                } else "0"
            }
            else -> {
                // Either field is null when its preference key was never saved.
                val stream = CustomRtmpStream()
                stream.hostUrl = context.sharedPreferences.getString("CUSTOM_RTMP_URL", null)
                stream.streamKey =
                    context.sharedPreferences.getString("CUSTOM_RTMP_STREAMKEY", null)
                stream
            }
        }
    }

}
