/*
 * Lists the Facebook pages returned for the current user, each with the page token that
 * FacebookChannelFetcher later needs. It reads the session token from the Facebook SDK, makes one
 * request and keeps the valid entries. The result is a LoadSuccess even when no pages are found.
 */
package app.discover

import com.facebook.AccessToken
import app.discover.ChannelUtils.asJsonObjectOrNull
import app.discover.ChannelUtils.getPrimitiveString
import app.discover.ChannelUtils.parseJsonObjectOrNull
import app.discover.ChannelUtils.getJsonArray
import okhttp3.HttpUrl.Companion.toHttpUrl

class FacebookPagesFetcher(private val repository: PlatformChannelReader) {

    suspend fun fetch(): LoadResult<List<FacebookPage>> {
        // Only an unexpired Facebook session can list the user's pages.
        val userToken = AccessToken.getCurrentAccessToken()
            ?.takeIf { !it.isExpired }
            ?.token ?: return LoadIdle
        // A single request with limit 50 returns at most 50 pages.
        val url = ("https://graph.facebook.com/v24.0/" + "me/accounts").toHttpUrl().newBuilder()
            .apply {
                addQueryParameter("fields", "id,name,access_token")
                addQueryParameter("limit", "50")
                addQueryParameter("access_token", userToken)
            }
            .build()
        val result = repository.requestJson(url.toString(), emptyMap())
        if (result !is LoadSuccess) return repository.cast(result)

        val response = result.value as String
        val data = parseJsonObjectOrNull(response)?.getJsonArray("data")
        // Entries that are not objects or lack an id or an access token are dropped, and a missing
        // name becomes an empty string.
        val pages = data?.mapNotNull { element ->
                val obj = element.asJsonObjectOrNull() ?: return@mapNotNull null
                val pageId = obj.getPrimitiveString("id") ?: return@mapNotNull null
                val pageToken = obj.getPrimitiveString("access_token") ?: return@mapNotNull null
                FacebookPage(
                    id = pageId,
                    name = obj.getPrimitiveString("name").orEmpty(),
                    pageToken = pageToken,
                )
            } ?: emptyList()
        return LoadSuccess(pages)
    }
}
