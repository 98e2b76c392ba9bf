package app.discover2

import app.live.dialog2.ActionRunner
import app.discover.AuthHelper
import app.discover.ServerClockSync
import app.discover.expiry.DiscoverSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SessionLoader(private val owner: DiscoverFeedViewModel) {

    suspend fun load(scope: CoroutineScope): DiscoverPage {
        val platform = AuthHelper.ensureSignedIn()
        owner.platformFilter = platform
        // Must run before sessionStart is computed, since that reads clockOffset.
        ServerClockSync.instance.syncClock(platform)
        DiscoverSync.startIfNeeded(owner.preferences())
        // Read after syncClock so the server offset applies, and shared by all loads and the pager
        // so they use one consistent timestamp.
        val sessionStart = System.currentTimeMillis() + ServerClockSync.clockOffset
        // One snapshot of the state is taken so every parallel load sees the same filters and
        // search.
        val currentState = owner.uiState.value
        // An empty search is passed on as null.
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
            feedLoader = owner.feedLoader,
            filters = currentState.filters,
            searchQuery = searchQuery,
            adjustedExpiry = sessionStart,
            filterStore = owner.filterStore,
            fetchRails = ActionRunner(owner, 11)
        )

        // Runs on the calling coroutine while the async loads proceed.
        val initialSections = currentPager.nextPage()

        // Wait for the background jobs to complete
        val adList = adsResult.await()
        val headerResult = headerLoad.await()
        val timestamp = netSync.await()
        val totalCount = fetchedCount.await()

        return DiscoverPage(
            currentPager,
            initialSections,
            adList,
            headerResult,
            timestamp,
            totalCount,
        )
    }
}
