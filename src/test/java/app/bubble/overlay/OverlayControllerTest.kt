package app.bubble.overlay

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.view.View
import app.garvavex.LookStore
import app.scene.ChatEvent
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.TestWorkManager
import com.dalnetix.lily.live.services.YouTubeService
import liveoverlay.BannerMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OverlayControllerTest {

    @get:Rule
    val workManager = TestWorkManager()

    private fun goLive(): LiveStreamService {
        ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        val service = Robolectric.buildService(YouTubeService::class.java, intent).create().startCommand(0, 1).get()
        idle(500)
        return service
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun whileLiveTheBannerTellsOfTheBreakAndGoesWithTheLive() {
        val service = goLive()
        val bubble = service.bubbleOverlay.value
        assertTrue(bubble.active)
        assertFalse(bubble.banner.shown)

        service.toggleBrb()
        idle(600)
        assertEquals(BannerMode.BRB, bubble.banner.mode)
        assertTrue(bubble.banner.shown)
        assertEquals(View.GONE, bubble.banner.actionView.visibility)
        assertTrue(bubble.banner.messageView.text.startsWith("Be right back"))
        assertTrue(bubble.brbStartMs > 0L)

        // Back from the break, the next tick takes the banner down and forgets the break.
        service.toggleBrb()
        idle(600)
        assertFalse(bubble.banner.shown)
        assertEquals(0L, bubble.brbStartMs)

        // The ticker samples the upload rate at most once a second into the bubble's buffer.
        @Suppress("UNCHECKED_CAST")
        assertTrue((bubble.messageBuffer.target as ArrayDeque<Int>).isNotEmpty())

        service.toggleBrb()
        idle(600)
        service.stopConnection()
        assertFalse(bubble.active)
        assertFalse(bubble.banner.shown)
        service.onDestroy()
    }

    @Test
    fun aTimedWaitShowsTheTimeLeftThenGoesLive() {
        // The set-up saved a kit with the waiting screen first.
        val store = LookStore(RuntimeEnvironment.getApplication())
        store.save(store.loadDefault().copy(kitId = "minimal", scene = ChatEvent.WAITING))
        val service = goLive()
        val bubble = service.bubbleOverlay.value
        assertEquals(ChatEvent.WAITING, service.sceneController!!.sceneFlow.value)
        assertTrue(bubble.banner.shown)
        assertEquals(View.VISIBLE, bubble.banner.actionView.visibility)
        assertTrue(bubble.banner.messageView.text.endsWith("tap to go live"))

        bubble.waitingLimit = 2_000L
        idle(600)
        assertTrue(bubble.banner.messageView.text.startsWith("Waiting screen · live in"))
        // Once the limit is reached the game goes live and the banner goes.
        idle(2_000)
        assertEquals(ChatEvent.LIVE, service.sceneController!!.sceneFlow.value)
        assertEquals(0L, bubble.waitingStart)
        idle(600)
        assertFalse(bubble.banner.shown)
        service.onDestroy()
    }

    @Test
    fun chatReachesTheBubblesOverlayOnlyWhileLiveAndNotWhenBlank() {
        val service = goLive()
        val bubble = service.bubbleOverlay.value
        bubble.sendMessage(null, "  gg  ")
        bubble.sendMessage("viewer", "   ")
        assertEquals(1, bubble.result.size)
        assertEquals("", bubble.result[0].userName)
        assertEquals("gg", bubble.result[0].message)
        // The chat overlay reads its messages through DeferredAction kind 0.
        assertSame(bubble.result, DeferredAction(bubble, 0).invoke())

        service.stopConnection()
        bubble.sendMessage("viewer", "late")
        assertTrue(bubble.result.isEmpty())
        service.onDestroy()
    }
}
