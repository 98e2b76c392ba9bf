package app.live.overlay

import com.dalnetix.lily.live.services.TestWorkManager
import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import app.blur2.FillMode
import app.garvavex.GarvaVexLook
import app.garvavex.LookStore
import app.scene.ChatEvent
import com.dalnetix.lily.live.services.YouTubeService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveSceneControllerTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    private fun startGameLive(): YouTubeService {
        val app = RuntimeEnvironment.getApplication()
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(app, YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        val service = Robolectric.buildService(YouTubeService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return service
    }

    @Test
    fun theGameLivesCaptureGetsItsSceneWhichTheBreakToolSwitches() {
        val app = RuntimeEnvironment.getApplication()
        val service = startGameLive()

        // The granted capture gets the scene, the stage the overlay windows are composed into.
        val scene = service.sceneController!!
        assertSame(scene, service.stage)

        // The dashboard's break tool puts the break screen on the stream, mutes the game's sound and
        // keeps the scene in the saved look; a second tap takes it down.
        service.toggleBrb()
        assertTrue(scene.isBrb())
        assertTrue(service.gameAudioMuted)
        assertEquals(ChatEvent.BRB, LookStore(app).loadDefault().scene)
        service.toggleBrb()
        assertFalse(scene.isBrb())
        assertFalse(service.gameAudioMuted)

        // The live's end takes the scene down.
        service.onDestroy()
        assertTrue(scene.destroyed)
        assertNull(service.stage)
    }

    @Test
    fun theBreakSceneIsDrawnOnTheCapturesCompositorAndTakenOffAgain() {
        val service = startGameLive()
        // The scene draws on its capture page, MultiTypeCallback kind 25 over the live's capture.
        val compositor = service.projectionSource!!.renderer.compositorState
        service.toggleBrb()
        awaitMain { compositor.source != null }
        assertTrue(compositor.items.isEmpty())
        service.toggleBrb()
        awaitMain { compositor.source == null }
        assertNull(compositor.source)
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }

    @Test
    fun withoutAKitOnlyTheBreakSceneIsPutUpAndACaptureOfAnotherAspectIsCovered() {
        val app = RuntimeEnvironment.getApplication()
        LookStore(app).save(GarvaVexLook().copy(fill = FillMode.BLUR))
        val scene = startGameLive().sceneController!!

        // With no kit saved, a waiting screen falls back to the live scene.
        scene.setScene(ChatEvent.WAITING)
        assertEquals(ChatEvent.LIVE, scene.sceneFlow.value)

        // A captured picture more than 2% off the screen's aspect changes the layout once; a matching one again.
        val metrics = app.resources.displayMetrics
        assertTrue(scene.onSizeChanged(metrics.widthPixels * 2, metrics.heightPixels))
        assertFalse(scene.onSizeChanged(metrics.widthPixels * 2, metrics.heightPixels))
        assertTrue(scene.onSizeChanged(metrics.widthPixels, metrics.heightPixels))
    }
}
