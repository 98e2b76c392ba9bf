package com.dalnetix.lily.live.services

import app.category.CategoryRepository
import app.category.LiveCategory
import app.live.stream.Auth
import app.live.stream.TwitchUtils
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import com.dalnetix.lily.live.model.TwitchCategory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import schedule.ScheduleStore

/**
 * The Twitch category picker's source (ServiceAdapter's kind 4 role): searches and the suggested
 * categories of the [selector]'s stream type, signed with the credentials its authProvider gives.
 */
class TwitchCategoryRepository(val selector: TwitchCategorySelector) : CategoryRepository {

    /** Category searches start from one character. */
    override fun getLimit(): Int = 1

    override suspend fun searchCategories(query: String): List<LiveCategory> =
        ScheduleStore.searchCategories(selector.credentials(), query).map { LiveCategory(it.id, it.name, it.boxArtUrl) }

    override suspend fun fetchTopCategories(): List<LiveCategory> {
        val auth = selector.credentials()
        val names = selector.streamType.categoryNames
        // With no suggested names (games), the top 20 games are fetched instead.
        val categories: List<TwitchCategory> = if (names.isEmpty()) {
            ScheduleStore.fetchCategories(auth, "https://api.twitch.tv/helix/games/top", mapOf("first" to "20"))
        } else {
            val found: List<TwitchCategory> = try {
                val builder = HttpRequestBuilder("https://api.twitch.tv/helix/games")
                builder.addAllHeaders(ScheduleStore.headers(auth))
                // Each name is its own repeated name parameter, so one request looks up all of them.
                for (name in names) {
                    builder.addQuery("name", name)
                }
                val response = HttpClient2(builder).execute()
                if (response.isSuccess) TwitchUtils.parseCategories(response.data?.toString()) else emptyList()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                emptyList()
            }
            // Keep the suggested order; names without a match are skipped.
            names.mapNotNull { name -> found.firstOrNull { it.name.equals(name, ignoreCase = true) } }
        }
        return categories.map { LiveCategory(it.id, it.name, it.boxArtUrl) }
    }
}
