package app.schedule

import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Upcoming detail sheet hands its schedule actions to the list as "ACTION_KEY" results. */
@RunWith(RobolectricTestRunner::class)
class UpcomingDetailFragmentTest {
    @Test
    fun reminderAndEditAreSentForTheShownBroadcast() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val results = mutableListOf<Bundle>()
        home.supportFragmentManager.setFragmentResultListener("VIDEO_LIVE_ACTION_REQUEST_KEY", home) { _, b -> results += b }
        // A stored entry with its reminder on: the reminder row turns it off.
        ScheduleStore.save(home, ScheduledBroadcast("abc", "Tonight", System.currentTimeMillis() + 3_600_000L))

        fun show() = UpcomingDetailFragment().apply {
            arguments = bundleOf("id" to "abc", "title" to "Tonight", "start_ms" to System.currentTimeMillis() + 3_600_000L)
            show(home.supportFragmentManager, "UpcomingDetailSheet")
            shadowOf(Looper.getMainLooper()).idle()
        }

        show().binding!!.btnRemind.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("sched_action_unremind", results[0].getString("ACTION_KEY"))
        assertEquals("abc", results[0].getString("broadcast_id"))
        // The change is followed by the sheet's review action, which closes it.
        assertEquals(UpcomingDetailFragment.ACTION_REVIEW_BROADCASTS, results[1].getString("ACTION_KEY"))

        val sheet = show()
        sheet.binding!!.btnEdit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("sched_action_edit", results.last().getString("ACTION_KEY"))
        assertEquals("abc", results.last().getString("broadcast_id"))
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
