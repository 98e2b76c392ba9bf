package app.schedule

import android.os.Looper
import androidx.core.os.bundleOf
import app.live.ui.ContentTabsFragment
import app.live.ui.LiveListFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.DataResult
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScheduleFormFragmentTest {

    /** The YouTube page's edit action opens the schedule form on the broadcast; ultra-low latency turns DVR off until left. */
    @Test
    fun editActionOpensTheFormFilledFromTheBroadcast() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = ContentTabsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val youTubePage = tabs.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        val start = System.currentTimeMillis() + 86_400_000L
        val broadcast = LiveBroadcast().setId("abc")
            .setSnippet(LiveBroadcastSnippet().setTitle("Weekly show").setScheduledStartTime(DateTime(start)))
        youTubePage.showVideoActionsDialog(LiveVideoModel(broadcast, null, null))
        home.supportFragmentManager.setFragmentResult("VIDEO_LIVE_ACTION_REQUEST_KEY", bundleOf("ACTION_KEY" to "sched_action_edit"))
        shadowOf(Looper.getMainLooper()).idle()

        val form = home.supportFragmentManager.findFragmentByTag("ScheduleLiveDialog") as ScheduleFormFragment
        assertTrue(form.isEditMode())
        assertEquals(home.getString(R.string.sched_edit_title), form.binding.tvHeader.text.toString())
        assertEquals("Weekly show", form.binding.edtTitle.text.toString())
        assertEquals(start, form.scheduleChipController!!.selectedStartMs)

        form.binding.switchDvr.isChecked = true
        // Taps pass the one-second guard of each chip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.binding.chipLatencyUltra.performClick()
        assertFalse(form.binding.switchDvr.isChecked)
        form.binding.chipLatencyNormal.performClick()
        assertTrue(form.binding.switchDvr.isChecked)
    }

    /** The custom chip: a day and then a time picked become the custom time and the start (DispatchingFunction kind 16). */
    @Test
    fun aPickedCustomTimeBecomesTheStart() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val form = ScheduleFormFragment()
        form.show(home.supportFragmentManager, "ScheduleLiveDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val chips = form.scheduleChipController!!
        assertEquals(null, chips.pendingStartMs)

        chips.customChip!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val managers = listOf(home.supportFragmentManager, form.childFragmentManager)
        val day = managers.firstNotNullOf { it.findFragmentByTag("sched_date") } as androidx.fragment.app.DialogFragment
        day.requireDialog().requireViewById<android.view.View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val time = managers.firstNotNullOf { it.findFragmentByTag("sched_time") } as androidx.fragment.app.DialogFragment
        time.requireDialog().requireViewById<android.view.View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picked = chips.pendingStartMs!!
        assertEquals(picked, chips.selectedStartMs)
        assertTrue(chips.customChip!!.isSelected)
    }

    /** Twitch scheduling needs a signed-in channel: without one no request is sent, nothing is stored and the submit fails. */
    @Test
    fun twitchScheduleWithoutAChannelFails() {
        val app = RuntimeEnvironment.getApplication() as Application
        val repository = TwitchAuthManager(app.component.sessionStore.get(), app.component.adSession.get())
        val form = ScheduleFormValues(
            BroadcastPlatform.TWITCH, "Show", "", System.currentTimeMillis() + 86_400_000L,
            1, "public", "normal", true, false, 120, null, null
        )
        val result = runBlocking { createSchedule(app, repository, form, true, TimeZone.getDefault()) }
        assertEquals(Failed(DataResult.Error("Twitch not logged in")), result)
        assertTrue(ScheduleStore.loadAll(app).isEmpty())
    }

    /** A submit whose request throws posts Failed with the error (ScheduleRequestWithTimeout) instead of ending the app. */
    @Test
    fun aSubmitThatThrowsFails() {
        val model = ScheduleViewModel()
        model.submit { throw java.io.IOException("offline") }
        val deadline = System.currentTimeMillis() + 20000
        while (model.state.value == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals("offline", (model.state.value as Failed).error.message)
    }

    /** A created broadcast, with notifications already allowed, gets its reminders turned on before the done sheet (EventCollector kind 9). */
    @Test
    fun aCreatedBroadcastGetsItsRemindersWhenNotificationsAreAllowed() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val form = ScheduleFormFragment()
        form.show(home.supportFragmentManager, "ScheduleLiveDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val created = ScheduledBroadcast("abc", "Tonight", System.currentTimeMillis() + 3_600_000L, reminderEnabled = false)
        ScheduleStore.save(home, created)

        form.getScheduleViewModel().mutableState.value = Created(created)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ScheduleStore.find(home, "abc")!!.reminderEnabled)
    }
}
