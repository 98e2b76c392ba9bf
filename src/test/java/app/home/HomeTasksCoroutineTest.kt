package app.home

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.schedule.ScheduleStore
import com.dalnetix.lily.live.activities.SplashScreenActivity
import app.schedule.ScheduledBroadcast
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import app.live.ui.ContentTabsFragment
import app.live.ui.PlatformType
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.model.LiveModeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTasksCoroutineTest {
    /** A schedule reminder's tap opens home, which starts the scheduled live in its mode (HomeTasksCoroutine kind 7, app.home.HomeDelayedAction). */
    @Test
    fun reminderIntentGoesLiveWithTheScheduledEntry() {
        val app = RuntimeEnvironment.getApplication()
        // No game live of an earlier test is on the air (a live on the air gets "end the current live first").
        com.dalnetix.lily.live.services.LiveStreamService.instanceRef = null
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ScheduleStore.save(app, ScheduledBroadcast("b1", "Morning show", System.currentTimeMillis() + 3_600_000L))
        val intent = Intent(app, HomeActivity::class.java)
            .putExtra(HomeActivity.EXTRA_GO_LIVE_BROADCAST_ID, "b1")
            .putExtra(HomeActivity.EXTRA_GO_LIVE_PLATFORM, "youtube")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        home.viewModel.facebookManager.saveAccountManager.streamerUser = UserModel("YOUTUBE_SERVER", "Channel", USER_MAIL = "me@example.com")
        // Past HomeDelayedAction's delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals("com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity", started.intent.component!!.className)
        assertNull(home.intent.getStringExtra(HomeActivity.EXTRA_GO_LIVE_BROADCAST_ID))
    }

    /** Home opened for a paused live: the videos tab's YouTube page, once; the extra goes so a later read does not pause again. */
    @Test
    fun pausedLiveIntentOpensTheYouTubePageOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("IS_PAUSE_STREAM", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val videos = home.currentFragment as ContentTabsFragment
        assertEquals(videos.contentCollectionAdapter.items.indexOf(PlatformType.YOUTUBE), videos.binding!!.pager.currentItem)
        assertFalse(home.intent.hasExtra("IS_PAUSE_STREAM"))
    }

    /** The YouTube ready check's notification opens the splash, which hands its target to home: the set-up sheet opens. */
    @Test
    fun readyCheckNotificationOpensTheSetUpSheetOnHome() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SETUP_USER", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(SplashScreenActivity::class.java,
            Intent(app, SplashScreenActivity::class.java).putExtra("extra_open_target", "YT_SETUP")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertNotNull(home.supportFragmentManager.findFragmentByTag("YtSetupSheet"))
    }

    /** A new live mode refreshes the go-live tab's platform rows (kind 0 hands each mode to LiveSuspendTask kind 3). */
    @Test
    fun aNewLiveModeRefreshesThePlatformRows() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val goLive = home.currentFragment as GoLiveFragment
        fun youtubeRow() = goLive.adapter.currentList.filterIsInstance<PlatformDataItem>().first { it.platform.name == "YOUTUBE_SERVER" }
        val user = UserModel("YOUTUBE_SERVER", "Channel")
        home.viewModel.facebookManager.saveAccountManager.streamerUser = user
        assertNull(youtubeRow().platform.user)

        home.viewModel.startLiveMode(LiveModeModel.instanceLiveMode(2))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(user, youtubeRow().platform.user)
    }
}
