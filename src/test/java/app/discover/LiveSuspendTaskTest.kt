package app.discover

import android.os.Looper
import android.view.View
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.state.StreamStatus
import session.StreamSession

/**
 * The camera recorder's session states, which its session listener hands to kind 18: the ready state spends the
 * face effect's and voice changer's free uses; the idle state of a closing screen keeps its stream.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSuspendTaskTest {
    private fun report(screen: RecorderCameraLiveActivity, state: Int) {
        screen.sessionListener.onStateChanged(StreamStatus(state, null))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theReadyStateMarksTheFaceEffectAndVoiceChangerFreeUsesSpent() {
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val prefs = screen.getSharedPreferencesImp()
        assertFalse(prefs.isRewardFreeUsed("face_effect"))

        report(screen, 3)

        assertTrue(prefs.isRewardFreeUsed("face_effect"))
        assertTrue(prefs.isRewardFreeUsed("voice_changer"))
        assertFalse(prefs.isRewardFreeUsed("makeup"))
    }

    @Test
    fun theIdleStateOfAFinishingScreenOnlyHidesTheEndProgress() {
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val session = StreamSession(screen)
        session.start(Any(), null)
        screen.streamSession = session
        screen.getBinding<CameraLiveBinding>().pbEndStream.visibility = View.VISIBLE
        screen.finish()

        report(screen, 0)

        assertEquals(View.GONE, screen.getBinding<CameraLiveBinding>().pbEndStream.visibility)
        assertNotNull(screen.streamSession)
    }
}
