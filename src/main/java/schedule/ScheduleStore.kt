package schedule

import app.live.stream.Auth
import app.live.stream.TwitchUtils
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import com.dalnetix.lily.live.model.TwitchCategory
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The Twitch category pickers' Helix look-ups (services.ServiceAdapter kind 4, the Twitch picker's searches): runs
 * on the calling thread; a failed request gives an empty list.
 */
object ScheduleStore {

    fun searchCategories(auth: Auth, query: String): List<TwitchCategory> =
        fetchCategories(auth, "https://api.twitch.tv/helix/search/categories", mapOf("query" to query))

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
}
