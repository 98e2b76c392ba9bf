/*
 * Fetches one Facebook page's profile from the Graph API, using that page's own token, and maps it
 * to a ChannelInfo. It asks for a fixed set of fields and reads them with fallbacks. A failed
 * request is passed on through cast. An unparseable body or a missing id gives wrapChannel(null).
 */
package app.discover

import app.discover.ChannelUtils.asJsonObjectOrNull
import app.discover.ChannelUtils.getPrimitiveString
import app.discover.ChannelUtils.parseJsonObjectOrNull
import app.discover.ChannelUtils.buildChannelInfo
import com.dalnetix.lily.live.discover.data.ChannelInfo
import okhttp3.HttpUrl.Companion.toHttpUrl

class FacebookChannelFetcher(
    private val repository: PlatformChannelReader,
    private val page: FacebookPage,
) {

    suspend fun fetch(): LoadResult<ChannelInfo> {
        // The fields list expands picture and cover so that their URLs come back nested in the
        // same reply.
        val url = "https://graph.facebook.com/v24.0/${page.id}".toHttpUrl().newBuilder()
            .apply {
                addQueryParameter(
                    "fields",
                    "id,name,about,description,followers_count,fan_count,username," +
                        "picture.type(large){url},cover{source}",
                )
                // The page token goes in the query, and addQueryParameter encodes it.
                addQueryParameter("access_token", page.pageToken)
            }
            .build()
        // No headers are sent because the token travels in the URL.
        val result = repository.requestJson(url.toString(), emptyMap())
        if (result !is LoadSuccess) return repository.cast(result)

        val response = result.value as String
        val obj = parseJsonObjectOrNull(response)
        if (obj == null) return repository.wrapChannel(null)
        val pageId = obj.getPrimitiveString("id") ?: return repository.wrapChannel(null)
        // Pages without followers_count fall back to their fan count.
        val followersCount = obj.get("followers_count")
            ?.takeIf { it.isJsonPrimitive }?.asLong
            ?: obj.get("fan_count")?.takeIf { it.isJsonPrimitive }?.asLong
        // The picture URL is nested under picture.data.url, the shape asked for by the picture
        // field expansion.
        val picture = obj.get("picture")?.asJsonObjectOrNull()
            ?.get("data")?.asJsonObjectOrNull()
            ?.getPrimitiveString("url")
        // A blank "about" text is replaced by the page description.
        val description = obj.getPrimitiveString("about")
            ?.takeIf { !it.isBlank() }
            ?: obj.getPrimitiveString("description")
        // The cover image URL is read from cover.source.
        val cover = obj.get("cover")?.asJsonObjectOrNull()
            ?.getPrimitiveString("source")
        val channel = buildChannelInfo(
            "facebook",
            pageId,
            obj.getPrimitiveString("username"),
            obj.getPrimitiveString("name"),
            picture,
            description,
            followersCount,
            false,
            cover,
        )
        return repository.wrapChannel(channel)
    }
}
