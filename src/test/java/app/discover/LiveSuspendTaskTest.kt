package app.discover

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
import player.state.StreamStatus
import session.StreamSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The camera recorder's session-state step (kind 18): the ready state spends the free uses; a closing screen keeps its stream. */
@RunWith(RobolectricTestRunner::class)
class LiveSuspendTaskTest {
    private fun step(screen: RecorderCameraLiveActivity, state: Int) =
        LiveSuspendTask(StreamStatus(state, null), screen, null, 18).invoke(null, Continuation<Any?>(EmptyCoroutineContext) {})

    @Test
    fun theReadyStateMarksTheFaceEffectAndVoiceChangerFreeUsesSpent() {
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val prefs = screen.getSharedPreferencesImp()
        assertFalse(prefs.isRewardFreeUsed("face_effect"))

        step(screen, 3)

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

        step(screen, 0)

        assertEquals(View.GONE, screen.getBinding<CameraLiveBinding>().pbEndStream.visibility)
        assertNotNull(screen.streamSession)
    }
}
