package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import app.binding.CameraLiveBinding
import app.live.ui2.StreamAlertCollector
import com.dalnetix.lily.live.model.StreamAlert
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Twitch camera screen's channel alerts (StreamAlertCollector kind 0): each shows as a card over the picture, one
 * after another, and goes after its time; an alert already shown is not shown again. Kind 1 prompts a new sign-in once.
 */
@RunWith(RobolectricTestRunner::class)
class TwitchCameraStreamAlertTest {
    @Test
    fun anAlertShowsItsBannerOverThePictureUntilItsTimeIsUp() {
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        val sprites = screen.getBinding<CameraLiveBinding>().cameraView.sprites
        val collector = StreamAlertCollector(screen, 0)
        runBlocking { collector.emit(StreamAlert(StreamAlert.Kind.RAID, "ana", count = 12, id = "a1")) }
        assertEquals(1, sprites.size)
        val card = sprites[0]
        assertTrue(card.isActive)
        assertEquals(0.86f, card.scale)

        // The next alert waits for the first; the one shown already is dropped.
        runBlocking {
            collector.emit(StreamAlert(StreamAlert.Kind.FOLLOW, "bo", id = "b2"))
            collector.emit(StreamAlert(StreamAlert.Kind.RAID, "ana", count = 12, id = "a1"))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        assertSame(card, sprites.single())
        assertTrue(card.isActive)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        assertFalse(card.isActive)
    }

    @Test
    fun aReloginPromptShowsOnceAndGoesWhenNoLongerNeeded() {
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        val collector = StreamAlertCollector(screen, 1)
        runBlocking { collector.emit(true) }
        val prompt = screen.loginSnackbar!!
        runBlocking { collector.emit(true) }
        assertSame(prompt, screen.loginSnackbar)
        runBlocking { collector.emit(false) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prompt.isShownOrQueued)
    }
}
