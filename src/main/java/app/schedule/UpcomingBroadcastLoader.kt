package app.schedule

import android.content.Context
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import com.google.api.services.youtube.model.LiveBroadcast
import app.live.stream.TwitchAuthManager
import app.accountlink.YouTubeViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import logging.AppLog

/** Fetches and merges scheduled (upcoming) YouTube broadcasts and persists them to [BroadcastStore]. */
class UpcomingBroadcastLoader(
    private val context: Context,
    private val youTubeViewModel: YouTubeViewModel,
    private val twitchRepository: TwitchAuthManager
) {
    /**
     * Loads up to three pages of upcoming broadcasts, saves them and returns the listing
     * together with a map of broadcast id to [LiveBroadcast].
     * Returns null if not signed in or the first page can't be loaded.
     */
    suspend fun fetchAllPages(): Pair<RemoteListing, Map<String, LiveBroadcast>>? {
        val loggedIn = when {
            youTubeViewModel.isLoggedIn() -> true
            // A stored token without an active session gets one service init attempt; a failure is
            // logged and the login state is checked again.
            youTubeViewModel.repository.loadAuthState()?.accessToken != null -> {
                runCatching { youTubeViewModel.initService() }
                    .onFailure { AppLog.tree.log("upcoming", it.javaClass.simpleName) }
                youTubeViewModel.isLoggedIn()
            }
            else -> false
        }
        if (!loggedIn) return null

        val all = mutableListOf<LiveVideoModel>()
        // Starting with no page token requests the first page; a failed first page aborts before
        // anything is saved.
        var firstPage = fetchPage(pageToken = null) ?: return null
        all += firstPage
        var pages = 1

        // Fetches at most three pages, and only continues while the last page has a next token and
        // none of its broadcasts has started yet.
        while (pages < 3 && !firstPage.firstOrNull()?.nextPageToken.isNullOrEmpty() &&
            firstPage.none { (ScheduleFormatter.scheduledStart(it) ?: Long.MAX_VALUE) < System.currentTimeMillis() }
        ) {
            // A failed later page ends paging and keeps the pages already collected.
            firstPage = fetchPage(firstPage.firstOrNull()?.nextPageToken) ?: break
            all += firstPage
            pages++
        }

        // True only when the last fetched page carries no next token, so the stored set and the
        // listing count as a full sync.
        val exhausted = firstPage.firstOrNull()?.nextPageToken.isNullOrEmpty()

        BroadcastStore.saveUpcoming(
            context,
            all,
            exhausted,
            System.currentTimeMillis()
        )

        val scheduled = ArrayList<ScheduledBroadcast>()
        all.forEach { 
            it.toScheduledBroadcast()?.let { item -> scheduled.add(item) }
        }

        // Broadcasts without an id are dropped; a duplicate id keeps the later model.
        val broadcastsMap = all.mapNotNull { model ->
            model.liveBroadcast.id?.let { id -> id to model.liveBroadcast }
        }.toMap()

        // Privacy comes from the broadcast status when present, else the converted item's own
        // value.
        val enriched = scheduled.map { item ->
            item.copy(privacy = broadcastsMap[item.broadcastId]?.status?.privacyStatus ?: item.privacy)
        }
        
        val listing = RemoteListing(
            platform = BroadcastPlatform.YOUTUBE,
            items = ArrayList(enriched),
            isComplete = exhausted
        )
        return listing to broadcastsMap
    }

    /** The upcoming listings of [platforms] (YouTube's, the one fetched here) with YouTube's broadcasts by id. */
    suspend fun fetchListings(platforms: Set<BroadcastPlatform>): ApiRequestSource {
        val youTube = if (BroadcastPlatform.YOUTUBE in platforms) fetchAllPages() else null
        return ApiRequestSource(listOfNotNull(youTube?.first), youTube?.second.orEmpty())
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPage(pageToken: String?): List<LiveVideoModel>? {
        val result = youTubeViewModel.transitionBroadcast(pageToken, "upcoming")
            .catch { }
            .firstOrNull()
        return (result as? DataResult.Success<*>)?.value as List<LiveVideoModel>?
    }
}
