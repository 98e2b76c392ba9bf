package app.home

import android.Manifest
import android.content.Intent
import app.schedule.ScheduleStore
import app.schedule.ScheduledBroadcast
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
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
    /** A schedule reminder's tap opens home, which starts the scheduled live in its mode (HomeTasksCoroutine kind 7). */
    @Test
    fun reminderIntentGoesLiveWithTheScheduledEntry() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ScheduleStore.save(app, ScheduledBroadcast("b1", "Morning show", System.currentTimeMillis() + 3_600_000L))
        val intent = Intent(app, HomeActivity::class.java)
            .putExtra(HomeActivity.EXTRA_GO_LIVE_BROADCAST_ID, "b1")
            .putExtra(HomeActivity.EXTRA_GO_LIVE_PLATFORM, "youtube")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        home.viewModel.facebookManager.saveAccountManager.streamerUser = UserModel("YOUTUBE_SERVER", "Channel")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals("com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity", started.intent.component!!.className)
        assertNull(home.intent.getStringExtra(HomeActivity.EXTRA_GO_LIVE_BROADCAST_ID))
    }
}
