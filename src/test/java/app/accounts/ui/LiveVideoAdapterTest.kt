package app.accounts.ui

import android.os.Looper
import android.widget.FrameLayout
import app.live.ui.ContentTabsFragment
import app.live.ui.LiveListFragment
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.api.services.youtube.model.LiveBroadcast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveVideoAdapterTest {

    /** A row of the YouTube page's lives opens the actions sheet of its broadcast (LiveVideoAction kind 1). */
    @Test
    fun tappingALiveRowOpensItsActionsSheet() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = ContentTabsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val page = tabs.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        val adapter = LiveVideoAdapter(page)
        adapter.submitList(listOf(LiveVideoModel(LiveBroadcast().setId("abc"), null, null)))
        val row = adapter.onCreateViewHolder(FrameLayout(home), 0).also { adapter.onBindViewHolder(it, 0) }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("DialogVideoFeature"))
        assertEquals("abc", page.selectedBroadcast?.id)
    }
}
