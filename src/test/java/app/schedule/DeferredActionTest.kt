package app.schedule

import android.app.AlarmManager
import android.os.Looper
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {

    /**
     * The schedule list's postpone, once YouTube took the new start (LiveBroadcastScheduler.onMenuAction): the
     * stored copy moves to it, its reminders follow, and a toast tells the new time.
     */
    @Test
    fun postponeMovesTheStoredEntryAndItsReminders() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScheduleFragment.open(home.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.supportFragmentManager.findFragmentByTag(ScheduleFragment.TAG) as ScheduleFragment
        val scheduler = ScheduleFragment::class.java.getDeclaredField("syncController")
            .apply { isAccessible = true }.get(list) as LiveBroadcastScheduler

        val entry = ScheduledBroadcast("b1", "My live", System.currentTimeMillis() + 60 * 60_000L)
        ScheduleStore.save(home, entry)
        val later = entry.scheduledStartMs + 30 * 60_000L
        DeferredAction(scheduler, entry, later, 0).invoke()

        assertEquals(later, ScheduleStore.find(home, entry.buildLink())!!.scheduledStartMs)
        val alarms = shadowOf(home.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.triggerAtTime }
        assertTrue(alarms.isNotEmpty() && alarms.all { it > entry.scheduledStartMs })
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Postponed to "))
    }

    /**
     * A schedule card's taps (ScheduleItemAction, through the list's adapter as the card's holder calls it): a card a
     * day past its start opens its edit form; its go-live closes the list.
     */
    @Test
    fun aCardADayPastItsStartOpensItsEditFormAndGoLiveClosesTheList() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScheduleFragment.open(home.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.supportFragmentManager.findFragmentByTag(ScheduleFragment.TAG) as ScheduleFragment
        val old = ScheduledBroadcast("b0", "Old live", System.currentTimeMillis() - 2 * 86_400_000L, platform = BroadcastPlatform.TWITCH)
        list.adapter!!.onItemClicked(ScheduleListItem(old, true))
        shadowOf(Looper.getMainLooper()).idle()
        val form = home.supportFragmentManager.findFragmentByTag("ScheduleLiveDialog") as ScheduleFormFragment
        assertEquals("Old live", form.requireArguments().getString("edit_title"))

        form.dismissNow()
        list.adapter!!.onGoLiveClicked(ScheduleListItem(old.copy(scheduledStartMs = System.currentTimeMillis()), true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, home.supportFragmentManager.findFragmentByTag(ScheduleFragment.TAG))
    }
}
