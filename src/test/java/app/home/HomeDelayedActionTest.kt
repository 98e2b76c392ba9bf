package app.home

import android.Manifest
import android.content.Intent
import app.schedule.ScheduleStore
import app.schedule.ScheduledBroadcast
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeDelayedActionTest {
    @After
    fun noLive() {
        LiveStreamService.instanceRef = null
    }

    /** A schedule reminder's go-live while a live is on the air: home says to end it first and starts nothing. */
    @Test
    fun aReminderDuringALiveAsksToEndItFirst() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ScheduleStore.save(app, ScheduledBroadcast("b1", "Morning show", System.currentTimeMillis() + 3_600_000L))
        val service = Robolectric.buildService(LiveStreamService::class.java).get().apply { isRunning = true }
        LiveStreamService.instanceRef = WeakReference(service)
        val intent = Intent(app, HomeActivity::class.java).putExtra(HomeActivity.EXTRA_GO_LIVE_BROADCAST_ID, "b1")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals("You need to end the current live first", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }
}
