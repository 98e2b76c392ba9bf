/*
 * Builds the first Discover page of a session by signing in, syncing the server clock, then
 * starting the ads, network-sync, count and header loads concurrently in the caller's scope while
 * the pager fetches its first page. The owning view model supplies the state, repositories and
 * load methods, and receives the platform filter. All results are awaited and combined into one
 * DiscoverPage.
 */
package app.discover2

import app.discover.AuthHelper
import app.discover.ServerClockSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SessionLoader(private val owner: DiscoverFeedViewModel) {

    suspend fun load(scope: CoroutineScope): DiscoverPage {
        val platform = AuthHelper.ensureSignedIn()
        owner.platformFilter = platform
        ServerClockSync.syncClock(platform)
        // Session start is local time shifted by the offset from syncClock, so it must follow that
        // call, and every load and the pager share this one timestamp.
        val sessionStart = System.currentTimeMillis() + ServerClockSync.clockOffset
        val currentState = owner.uiState.value
        val searchQuery = currentState.search.takeIf { it.isNotEmpty() }
        val live = currentState.filters.liveOnly
        val hasRanking = FeedMode.deriveFeedMode(currentState.filters) == FeedMode.RANKING

        // The four loads run in parallel while the first page of the pager is fetched.
        val adsResult = scope.async {
            owner.loadAds(hasRanking, platform, sessionStart, currentState)
        }

        val netSync = scope.async {
            owner.syncNetwork(currentState, sessionStart, searchQuery)
        }

        // The count load receives the still running network sync.
        val fetchedCount = scope.async {
            owner.fetchCount(live, searchQuery, netSync, currentState, sessionStart)
        }

        val headerLoad = scope.async {
            owner.loadHeader(searchQuery, live, sessionStart)
        }

        val currentPager = DiscoverFeed(
            repo = owner.promotionRepository,
            filters = currentState.filters,
            query = searchQuery,
            nowMillis = sessionStart,
            display = owner.filterStore,
            blocked = owner::blockedChannels
        )

        // Runs on the current coroutine while the four async jobs proceed.
        val initialSections = currentPager.nextPage()

        // Wait for the background jobs to complete
        val adList = adsResult.await()
        val headerResult = headerLoad.await()
        val timestamp = netSync.await()
        val totalCount = fetchedCount.await()

        return DiscoverPage(
            currentPager,
            initialSections,
            if (headerResult) adList + ColdStart.INSTANCE else adList,
            false,
            timestamp,
            totalCount,
        )
    }
}
