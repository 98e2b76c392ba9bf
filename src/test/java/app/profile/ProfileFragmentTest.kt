package app.profile

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import app.binding.FragmentProfileBinding
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.profile.information.InformationActivity
import com.dalnetix.lily.live.ui.settings.LanguageActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import livestream.history.LiveEntry
import livestream.history.LiveHistoryStore
import livestream.history.LiveMode
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import app.live.ui.ContentTabsFragment
import app.live.ui.PlatformType
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    /** The history store is one per process: each test starts from its own empty history. */
    @org.junit.Before
    fun freshHistory() {
        LiveHistoryStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun live(id: String, startedAtMs: Long, peak: Int) = LiveEntry(
        id, startedAtMs, 30 * 60_000L, LiveMode.CAMERA, setOf("youtube"), "Live $id", peak, null, null, 0, null, false
    )

    private fun open(): FragmentProfileBinding {
        // The profile tab of home, whose account view model comes from Hilt's factory.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        val fragment = home.currentFragment as ProfileFragment
        val binding = fragment.viewBinding!!
        // The history and the library are read on the IO dispatcher: wait until the stats are bound.
        val deadline = System.currentTimeMillis() + 10_000
        while (fragment.lastState == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return binding
    }

    @Test
    fun showsTheEmptyStateThenTheStreakTotalsAndMilestonesOfTheLiveHistory() {
        val empty = open()
        assertEquals(View.GONE, empty.statsContent.visibility)
        assertEquals(View.VISIBLE, empty.statsEmpty.visibility)
        assertEquals(View.GONE, empty.recentSection.visibility)
        assertEquals("0 / 14", empty.tvMilestonesCount.text.toString())

        val now = System.currentTimeMillis()
        val store = LiveHistoryStore.getStore(RuntimeEnvironment.getApplication())
        runBlocking {
            store.appendEntry(live("a", now - 60 * 60_000L, 40))
            store.appendEntry(live("b", now - 24 * 3_600_000L - 60 * 60_000L, 120))
        }

        val b = open()

        assertEquals(View.VISIBLE, b.statsContent.visibility)
        assertEquals(View.GONE, b.statsEmpty.visibility)
        assertEquals("2", b.tvLiveCount.text.toString())
        assertEquals("120", b.tvPeakViewers.text.toString())
        assertEquals(7, b.weekRow.childCount)
        // First live and 100 peak viewers are reached, of the fourteen milestones.
        assertEquals("2 / 14", b.tvMilestonesCount.text.toString())
        assertEquals(14, b.milestoneList.childCount)
        // The pending rows follow the reached ones, closest to their target first.
        val pendingProgress = (2 until 14).map {
            b.milestoneList.getChildAt(it).findViewById<android.widget.ProgressBar>(R.id.progress)!!.progress
        }
        assertEquals(pendingProgress.sortedDescending(), pendingProgress)
        assertEquals(true, pendingProgress.first() > pendingProgress.last())
        // Two rows and the divider between them.
        assertEquals(3, b.recentList.childCount)
        assertEquals("Guest", b.tvName.text.toString())
        assertEquals("?", b.tvInitial.text.toString())
    }

    /** The accounts row names the accounts signed in on the account view model (here YouTube and Twitch). */
    @Test
    fun showsTheSignedInAccounts() {
        val holder = (RuntimeEnvironment.getApplication() as Application).component.sessionStore.get()
        holder.streamerUser = UserModel("YOUTUBE_SERVER", "Ana Live")
        holder.botUser = UserModel("TWITCH_SERVER", "ana_tw")
        val b = open()
        assertEquals("Ana Live", b.tvName.text.toString())
        assertEquals("A", b.tvInitial.text.toString())
        assertEquals("2", b.tvAccountCount.text.toString())
        assertEquals(View.VISIBLE, b.platformLogos.visibility)
    }

    /** The rows run ProfileClickListener's kinds: language, information, rating, and the streak reminder's switch. */
    @Test
    fun theRowsOpenTheirScreensAndTheReminderRowTurnsTheReminderOff() {
        val b = open()
        val home = shadowOf(b.root.context as AppCompatActivity)
        b.languageRow.performClick()
        assertEquals(LanguageActivity::class.java.name, home.nextStartedActivity.component!!.className)
        b.aboutRow.performClick()
        assertEquals(InformationActivity::class.java.name, home.nextStartedActivity.component!!.className)
        b.rateRow.performClick()
        assertEquals("market://details?id=${b.root.context.packageName}", home.nextStartedActivity.dataString)
        assertEquals(true, b.reminderSwitch.isChecked)
        // A WorkManager of this test's own, which the reminder's cancel reaches.
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(b.root.context, config, WorkManagerTaskExecutor(config.taskExecutor)))
        try {
            b.reminderRow.performClick()
        } finally {
            WorkManagerImpl.setDelegate(null)
        }
        assertEquals(false, b.root.context.getSharedPreferences("profile", 0).getBoolean("streak_reminder_enabled", true))
        assertEquals(false, b.reminderSwitch.isChecked)
        // The Discover row opens the Discover tab on the own channels' screen.
        b.discoverRow.performClick()
        val discover = (b.root.context as HomeActivity).discoverFragment!!
        assertEquals(false, discover.childFragmentManager.findFragmentByTag(app.ui4.DiscoverTabFragment.MINE_TAG)!!.isHidden)
        // The schedule row opens the upcoming broadcasts list over the home tab.
        b.scheduleRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fm = (b.root.context as HomeActivity).supportFragmentManager
        assertEquals(true, fm.findFragmentByTag(app.schedule.ScheduleFragment.TAG)?.isAdded)
    }

    /** The saved-videos and shorts rows open that page of the videos tab. */
    @Test
    fun theSavedAndShortsRowsOpenThatPageOfTheVideosTab() {
        val home = open().root.context as HomeActivity
        val profile = home.currentFragment as ProfileFragment
        profile.viewBinding!!.savedRow.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val videos = home.currentFragment as ContentTabsFragment
        assertEquals(videos.contentCollectionAdapter.items.indexOf(PlatformType.SAVED), videos.binding!!.pager.currentItem)

        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        profile.viewBinding!!.shortsRow.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(videos.contentCollectionAdapter.items.indexOf(PlatformType.SHORTS), videos.binding!!.pager.currentItem)
    }

    @Test
    fun seeAllOpensTheSheetOfEveryPastLiveNewestFirstWithUntitledFallback() {
        val now = System.currentTimeMillis()
        val store = LiveHistoryStore.getStore(RuntimeEnvironment.getApplication())
        runBlocking {
            for (i in 1..4) store.appendEntry(live("l$i", now - i * 180_000L, i))
            store.appendEntry(LiveEntry("n", now, 90_000L, LiveMode.GAME, setOf("twitch"), "  \n", null, null, null, 0, null, false))
        }
        val b = open()
        assertEquals(View.VISIBLE, b.btnSeeAllRecent.visibility)
        b.btnSeeAllRecent.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        var sheet: ProfileAllLivesFragment? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            sheet = (b.root.context as AppCompatActivity).supportFragmentManager.findFragmentByTag("ProfileAllLives") as ProfileAllLivesFragment?
            if ((sheet?.binding?.container?.childCount ?: 0) >= 5) break
            Thread.sleep(20)
        }
        val container = sheet!!.binding!!.container
        assertEquals(runBlocking { store.getHistory() }.entries.size, container.childCount)
        // The blank title of the newest (game) live falls back to the mode's untitled name.
        assertEquals("Game live", container.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("Live l1", container.getChildAt(1).findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString())
    }

    /** A recent live opens its detail sheet: its numbers, its share card, and the card shared through the system's sheet. */
    @Test
    fun aRecentLiveOpensItsDetailSheetAndSharesItsCard() {
        val store = LiveHistoryStore.getStore(RuntimeEnvironment.getApplication())
        runBlocking {
            store.appendEntry(LiveEntry("d1", System.currentTimeMillis() - 3_600_000L, 45 * 60_000L, LiveMode.CAMERA,
                setOf("youtube"), "Morning show", 37, 120, 4, 2, null, false))
        }
        val b = open()
        val activity = b.root.context as AppCompatActivity
        b.recentList.getChildAt(0).performClick()
        var sheet: ProfileShareFragment? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            sheet = activity.supportFragmentManager.findFragmentByTag("ProfileLiveDetail") as ProfileShareFragment?
            if (sheet?.shareBitmap != null) break
            Thread.sleep(20)
        }
        val s = sheet!!.binding!!
        assertEquals("Morning show", s.tvTitle.text.toString())
        assertEquals("37 peak viewers", s.tvPeak.text.toString())
        assertEquals("2 moments", s.tvMoments.text.toString())
        assertEquals(View.GONE, s.videoActions.visibility)
        assertEquals(sheet.shareBitmap, (s.ivShareCard.drawable as android.graphics.drawable.BitmapDrawable).bitmap)

        s.btnShare.performClick()
        val until = System.currentTimeMillis() + 20_000
        var started: android.content.Intent? = null
        while (started == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(android.content.Intent.ACTION_CHOOSER, started!!.action)
    }

    /** A live that is no longer in the history closes its detail sheet at once. */
    @Test
    fun aLiveGoneFromTheHistoryClosesItsDetailSheet() {
        val b = open()
        val activity = b.root.context as HomeActivity
        ProfileLambda(activity.currentFragment as ProfileFragment, 1)
            .invoke(live("gone", System.currentTimeMillis(), 5))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("ProfileLiveDetail"))
    }
}
