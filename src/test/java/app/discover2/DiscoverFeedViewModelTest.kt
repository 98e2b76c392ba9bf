package app.discover2

import app.discover.FeedFilters
import app.discover.PromotionRepository
import app.discover.PromotionRepository2
import app.discover.RankedItem
import app.discover.SortOrder
import com.dalnetix.lily.live.discover.data.PromotionDoc
import app.ui4.FirebaseHolder
import androidx.preference.PreferenceManager
import app.discover.GoogleAuthManager
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiscoverFeedViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun doc(id: String, owner: String = "u_$id") = PromotionDoc(
        id, "youtube", "ch_$id", owner, "h_$id", "Name $id", "", "", "", 0L, false, listOf("en"), "gaming", null,
    )

    private fun state(filters: FeedFilters, search: String = "") =
        FeedUiState(filters, search, emptyList(), null, null, false, false, 0, FeedMode.RANKING, filters.platform, false)

    /** With no platform saved, the feed opens on the first one the user is signed in to: here Kick, by its server sign-in. */
    @Test
    fun theFeedOpensOnTheFirstSignedInPlatform() {
        GoogleAuthManager(app).components.sessionStore.get().guestUser = UserModel()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_KICK_ACCESS_TOKEN", "token").commit()
        assertEquals("kick", DiscoverFeedViewModel(app).uiState.value.filters.platform)
    }

    @Test
    fun feedRowsFollowTheLoadAndTheFilters() {
        val vm = DiscoverFeedViewModel(app)
        val ranking = FeedFilters(platform = "youtube", sort = SortOrder.ALL_TIME)
        val items = listOf(RankedItem(doc("a"), 5, 10, 1), RankedItem(doc("b", owner = "me"), 3, 4, 2))
        val pager = DiscoverFeed(PromotionRepository(), ranking, null, 0L, PromotionRepository2(app)) { emptySet() }

        // A failed load shows only the error row, whatever was loaded.
        assertEquals(listOf(ErrorState.INSTANCE), vm.buildFeedRows(pager, items, 2L, true, state(ranking)))
        // Nobody live on the live tab.
        val live = ranking.copy(liveOnly = true)
        assertEquals(listOf(LiveEmptyState.INSTANCE), vm.buildFeedRows(null, emptyList(), null, false, state(live)))
        // Nothing found for a search.
        val empty = vm.buildFeedRows(null, emptyList(), null, false, state(ranking, "zzz")).single() as EmptySearchState
        assertEquals("zzz", empty.search)

        // A ranking: header with the count, numbered rows (the user's own marked), a loading row while pages remain.
        vm.platformFilter = "me"
        val rows = vm.buildFeedRows(pager, items, 2L, false, state(ranking))
        assertEquals(SortHeader(SortOrder.ALL_TIME, 2L, false), rows.first())
        val streamers = rows.filterIsInstance<StreamerRow>()
        assertEquals(listOf(SortOrder.ALL_TIME, SortOrder.ALL_TIME), streamers.map { it.rankSort })
        assertEquals(listOf(false, true), streamers.map { it.own })
        assertTrue(rows.last() is LoadingState)
        // The newest tab is no ranking: no rank on the rows.
        val newest = ranking.copy(sort = SortOrder.NEWEST)
        val newPager = DiscoverFeed(PromotionRepository(), newest, null, 0L, PromotionRepository2(app)) { emptySet() }
        assertEquals(listOf(null, null), vm.buildFeedRows(newPager, items, null, false, state(newest))
            .filterIsInstance<StreamerRow>().map { it.rankSort })
    }

    @Test
    fun aReportIsCountedHidesTheChannelHereAndTheThirdHidesItForAll() = runBlocking {
        val vm = DiscoverFeedViewModel(app)
        val reported = doc("rep")
        val store = FirebaseHolder.firestore()
        store.collection("promotions").document(reported.id).set(mapOf("state" to "visible")).await()

        vm.submitReport(reported, "spam", app)
        assertTrue(reported.channelKey in vm.blockedChannels())
        val channel = store.collection("channels").document(reported.channelKey)
        assertEquals(1L, channel.get().await().getLong("reportCount"))
        assertEquals("spam", store.collection("reports").document(reported.channelKey).get().await().getString("reason"))

        // Two earlier reports (counted under platform_channelId): this one hides the channel from everyone.
        store.collection("reports").document("youtube_ch_rep").set(mapOf("count" to 2L)).await()
        vm.submitReport(reported, "hate", app)
        assertEquals("hidden_reports", store.collection("promotions").document(reported.id).get().await().getString("state"))
    }
}
