package app.callback

import android.content.pm.ActivityInfo
import android.view.View
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {

    @Test
    fun leavingTheTwitchPlayersFullscreenEmptiesItsHostAndShowsThePlayerAgain() {
        val app = RuntimeEnvironment.getApplication()
        val clip = TwitchPlayTarget(TargetKind.CLIP, "Funny-Clip", "https://clips.twitch.tv/Funny-Clip", "Best moment", "lily", 12, 1000L, 30L)
        val activity = Robolectric.buildActivity(TwitchPlayerActivity::class.java, TwitchPlayerActivity.newIntent(app, clip)).setup().get()
        // A video went fullscreen: it fills the host, the player is laid out for it and landscape is pinned.
        activity.isFullscreen = true
        activity.binding.fullscreenHost.addView(View(activity))
        activity.binding.fullscreenHost.visibility = View.VISIBLE
        activity.updatePlayerLayout(true)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        CallbackAdapter(activity).exitFullscreen()

        assertFalse(activity.isFullscreen)
        assertEquals(0, activity.binding.fullscreenHost.childCount)
        assertEquals(View.GONE, activity.binding.fullscreenHost.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        assertEquals(View.VISIBLE, activity.binding.header.visibility)
        assertEquals(View.VISIBLE, activity.binding.content.visibility)
    }

    @Test
    fun theDiskSpaceCountsTheUnavailableShareAsUsed() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        org.robolectric.shadows.ShadowStatFs.registerStats(dir, 200, 50, 50)
        val space = CallbackAdapter(dir).getDiskSpace()!!
        assertEquals(0.75, space.usedRatio, 0.0)
        assertEquals(0.25, space.freeRatio, 0.0)
    }
}
