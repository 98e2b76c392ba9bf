package app.live.ui

import android.app.AlertDialog
import android.content.ClipboardManager
import android.os.Looper
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.model.LiveVideoModel
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.accountlink.LiveAccountViewModel
import app.livestream.youtube.BroadcastStatus
import app.schedule.ScheduleStore
import app.schedule.ScheduledBroadcast
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import shorts.library.ShortsLibraryFragment

@RunWith(RobolectricTestRunner::class)
class ContentTabsFragmentTest {
    private fun titles(fragment: ContentTabsFragment): List<String> {
        val tabs = fragment.binding!!.tabs
        return (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(android.R.id.text1)!!.text.toString()
        }
    }

    /** The videos tab lists the linked platforms first, and re-orders when a sign-in result arrives. */
    @Test
    fun linkedPlatformsComeFirstAndASignInReordersTheTabs() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(home)[LiveAccountViewModel::class.java]
        viewModel.twitchAuth.saveAccountManager.botUser = UserModel("TWITCH_SERVER", "streamer")

        val fragment = ContentTabsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("YouTube", "Twitch", "Saved", "Shorts", "Facebook"), titles(fragment))
        // The YouTube page lists the account's lives; signed out, it asks to sign in.
        val youTubePage = fragment.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        assertTrue(youTubePage.binding.layoutRequireSignIn.root.isShown)
        // The actions sheet's rows come back as ACTION_KEY results: copy link puts the broadcast's link on the clipboard.
        youTubePage.showVideoActionsDialog(LiveVideoModel(LiveBroadcast().setId("abc"), null, null))
        home.supportFragmentManager.setFragmentResult("VIDEO_LIVE_ACTION_REQUEST_KEY", bundleOf("ACTION_KEY" to "COPY_LINK"))
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = home.getSystemService(ClipboardManager::class.java)!!
        assertEquals("https://www.youtube.com/watch?v=abc", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A Facebook sign-in: the account is stored, then its result comes in.
        val facebookUser = UserModel("FACEBOOK_SERVER", "page")
        viewModel.facebookManager.saveAccountManager.moderatorUser = facebookUser
        runBlocking { viewModel.facebookResultChannel.emit(Result.success(facebookUser)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("YouTube", "Twitch", "Facebook", "Saved", "Shorts"), titles(fragment))

        // The Shorts page is the shorts library.
        fragment.selectTab(PlatformType.SHORTS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.fragments.any { it is ShortsLibraryFragment && it.isResumed })
    }

    /** The actions sheet's rows go to LiveVideoActionListener: delete asks first, then YouTube's answer goes to DeleteBroadcastAction. */
    /** Signed out, the YouTube page's Sign in asks for the account type, as the go-live tab's YouTube row does. */
    @Test
    fun theYouTubePagesSignInAsksForTheAccountType() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.currentFragment as ContentTabsFragment
        val youTubePage = tabs.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        // Taps within two seconds of the clock's start are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        youTubePage.binding.layoutRequireSignIn.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.fragments.any { it is app.live.dialog2.StreamTypeDialog })
    }

    @Test
    fun deleteAsksFirstPostponeAsksYouTubeUnremindClearsTheReminderAndADeletedLiveLeavesTheSchedule() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = ContentTabsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val page = fragment.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        page.showVideoActionsDialog(LiveVideoModel(LiveBroadcast().setId("abc"), null, null))
        home.supportFragmentManager.setFragmentResult("VIDEO_LIVE_ACTION_REQUEST_KEY", bundleOf("ACTION_KEY" to "DELETE_VIDEO"))
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Signed out, YouTube can't be asked: its error is shown.
        assertEquals("YouTube not initialized", ShadowToast.getTextOfLatestToast())

        // Postpone asks YouTube to move the start half an hour; signed out, it can't.
        page.showVideoActionsDialog(LiveVideoModel(LiveBroadcast().setId("abc").setSnippet(LiveBroadcastSnippet().setScheduledStartTime(DateTime(0L))), null, null))
        home.supportFragmentManager.setFragmentResult("VIDEO_LIVE_ACTION_REQUEST_KEY", bundleOf("ACTION_KEY" to "sched_action_postpone_30"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())

        // Its reminder row, when on, turns the stored reminder off.
        ScheduleStore.save(home, ScheduledBroadcast("abc", "Q&A", 1L))
        home.supportFragmentManager.setFragmentResult("VIDEO_LIVE_ACTION_REQUEST_KEY", bundleOf("ACTION_KEY" to "sched_action_unremind"))
        assertEquals(false, ScheduleStore.find(home, "abc")!!.reminderEnabled)
        assertEquals("Reminder off", ShadowToast.getTextOfLatestToast())

        // A deleted scheduled live also leaves the local schedule (and its reminders).
        page.filter = BroadcastStatus.UPCOMING
        runBlocking { DeleteBroadcastAction(page, "abc").invoke(DataResult.Success(Unit)) }
        assertNull(ScheduleStore.find(home, "abc"))
    }

    /** The Live tab's blinking stops when the page's view goes (AnimatorLifecycleObserver). */
    @Test
    fun theLiveTabsBlinkingStopsWithThePagesView() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = ContentTabsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val page = fragment.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        page.setFilter(BroadcastStatus.LIVE)
        val animator = page.liveBlinker!!.animator!!
        assertTrue(animator.isStarted)

        home.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(animator.isStarted)
        assertNull(page.liveBlinker)
    }
}
