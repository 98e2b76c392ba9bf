package app.ui4

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.RecyclerView
import app.discover2.DiscoverFeedFragment
import app.discover2.ColdStart
import app.discover2.EmptySearchState
import app.discover2.ShareState
import app.discover2.SignInItem
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Before
import java.util.Date
import app.discover2.SkeletonState
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DiscoverTabFragmentTest {

    @Before
    fun clear() {
        FirebaseFirestore.getInstance().collection("promotions").get().result.documents.forEach { it.reference.delete() }
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    @Test
    fun tabShowsTheFeedAndItsRowsFollowTheStore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = DiscoverTabFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, tab) }

        val feed = tab.childFragmentManager.findFragmentByTag(DiscoverTabFragment.FEED_TAG) as DiscoverFeedFragment
        val list = feed.requireView().requireViewById<RecyclerView>(R.id.rvFeed)
        // Placeholder rows until the first load ends.
        assertTrue(feed.feedAdapter.currentList.all { it is SkeletonState })
        // The own channels' screen is in the build: its button shows.
        assertEquals(View.VISIBLE, tab.requireView().requireViewById<View>(R.id.discoverMineButton).visibility)

        // An empty store: the share card, the cold-start card (too few channels) and the empty row.
        idle()
        assertEquals(
            listOf(ShareState(false), ColdStart.INSTANCE, EmptySearchState(null, false, true)),
            feed.feedAdapter.currentList,
        )

        // A listed YouTube channel: its details need the user's Google sign-in, which is missing.
        FirebaseFirestore.getInstance().collection("promotions").document("p1").set(
            mapOf(
                "platform" to "youtube", "channelId" to "ch1", "ownerUid" to "u1", "state" to "visible",
                "livesTotal" to 3L, "minutesTotal" to 30L, "languages" to listOf("en"),
                "joinedAt" to Timestamp(Date(1_000L)), "expireAt" to Timestamp(Date(System.currentTimeMillis() + 86_400_000L)),
            ),
        )
        feed.filterViewModel.reloadFresh()
        idle()
        assertEquals(SignInItem("youtube"), feed.feedAdapter.currentList.first())
        assertEquals(feed.feedAdapter, list.adapter)
    }
    @Test
    fun searchBoxPassesTheQueryOnAfterAPause() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = DiscoverTabFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, tab) }
        val feed = tab.childFragmentManager.findFragmentByTag(DiscoverTabFragment.FEED_TAG) as DiscoverFeedFragment
        val search = feed.requireView().requireViewById<android.widget.EditText>(R.id.etSearch)

        // The first load settles first.
        idle()
        search.setText("gam")
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        search.setText("games")
        // 300 ms after the first change and 300 ms after the second: no search has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertEquals("", feed.filterViewModel.uiStateFlow.value.search)
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals("games", feed.filterViewModel.uiStateFlow.value.search)
    }
}
