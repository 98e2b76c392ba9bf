package schedule

import com.dalnetix.lily.live.PlatformServers
import app.live.stream.Auth
import app.live.stream.TwitchUtils
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import config.BaseConfig
import java.io.IOException
import com.dalnetix.lily.live.model.TwitchCategory
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The Twitch category pickers' Helix look-ups (services.ServiceAdapter kind 4, the Twitch picker's searches): runs
 * on the calling thread; a failed request gives an empty list.
 */
object ScheduleStore {

    fun searchCategories(auth: Auth, query: String): List<TwitchCategory> =
        fetchCategories(auth, "${PlatformServers.twitchApiServer}/helix/search/categories", mapOf("query" to query))

    fun fetchCategories(auth: Auth, url: String, params: Map<String, String>): List<TwitchCategory> = try {
        val builder = HttpRequestBuilder(url)
        builder.addAllHeaders(headers(auth))
        params.forEach { (key, value) -> builder.addQuery(key, value) }
        val response = HttpClient2(builder).execute()
        if (response.isSuccess) TwitchUtils.parseCategories(response.data?.toString()) else emptyList()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emptyList()
    }

    fun headers(auth: Auth): Map<String, String> = mapOf(
        "Client-ID" to auth.clientId,
        "Authorization" to "Bearer " + auth.accessToken,
        "Content-Type" to "application/json"
    )

    /**
     * The MP4 file source's probe (app.media.mp4.Mp4SourceLoader): the file's first video track's format, size and
     * bitrate (kbps; 0 when the file does not give it); null when the file cannot be read or holds no video track.
     */
    @JvmStatic
    fun probe(context: Context, uri: Uri): BaseConfig? {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(context, uri, null)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/")) continue
                return BaseConfig().apply {
                    this.format = mime
                    width = format.getInteger(MediaFormat.KEY_WIDTH)
                    height = format.getInteger(MediaFormat.KEY_HEIGHT)
                    bitrate = if (format.containsKey(MediaFormat.KEY_BIT_RATE)) format.getInteger(MediaFormat.KEY_BIT_RATE) / 1000 else 0
                }
            }
            return null
        } catch (e: IOException) {
            return null
        } finally {
            extractor.release()
        }
    }
}
