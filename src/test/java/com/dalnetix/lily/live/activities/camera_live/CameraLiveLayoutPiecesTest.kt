package com.dalnetix.lily.live.activities.camera_live

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.content.edit
import app.binding.CameraLiveBinding
import app.geometry.Bounds
import app.live.ui2.CameraLiveAction
import app.live.ui2.CameraLiveUpdateLambda
import app.live.ui2.CountLimitIndicator
import app.voice.AudioPreset
import com.dalnetix.lily.live.model.ImageOverlayModel
import com.dalnetix.lily.live.model.TextOverlayModel
import geometry.Size2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * The camera live's fuller layout pieces: the feature buttons' badges (ViewBadgeRunnable), the description box's
 * count-limit indicator (LiveOverlayLayout's LiveViewSetProvider code 4), the scrolling text (FrameOverlayScrollJob), the
 * quality spinner's pick and a moved image overlay (CameraLiveUpdateLambda kinds 0 and 1).
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveLayoutPiecesTest {
    private fun open(): RTMPCameraLiveActivity =
        Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().visible().get()

    @Test
    fun theVoiceBadgeShowsNewUntilTheFreeUseIsSpentThenTheLock() {
        val screen = open()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.getBinding<CameraLiveBinding>()
        assertEquals(View.VISIBLE, binding.tvVoiceNewBadge.visibility)
        assertEquals(View.GONE, binding.ivVoiceLockBadge.visibility)
        assertEquals(View.VISIBLE, binding.tvEffectNewBadge.visibility)

        // The free use spent and no unlock window: picking a voice preset shows the voice button locked.
        screen.preferencesHelper.prefs.edit { putBoolean("reward_free_used_voice_changer", true) }
        CameraLiveAction(screen, 15)(AudioPreset.ROBOT)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.tvVoiceNewBadge.visibility)
        assertEquals(View.VISIBLE, binding.ivVoiceLockBadge.visibility)
        // The effects button keeps its own state.
        assertEquals(View.VISIBLE, binding.tvEffectNewBadge.visibility)
    }

    @Test
    fun theDescriptionCounterShowsItsCountAgainstTheLimit() {
        val screen = open()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.getBinding<CameraLiveBinding>()
        val indicator = screen.overlayLayout.lazyStatusRefs.value as CountLimitIndicator
        assertSame(binding.edtDescription, indicator.countLabel)
        // The landscape panel is as wide as the screen right of the middle divider.
        assertTrue(binding.rootLayout.width > 0)
        assertEquals(binding.rootLayout.width - binding.dividerMiddle.left, indicator.endSpan() as Int)

        Locale.setDefault(Locale.US)
        assertEquals("4,600 / 5,000", CountLimitIndicator.formatCount(4600))
        assertEquals(Color.parseColor("#9AA0AA"), CountLimitIndicator.colorForCount(120))
        assertEquals(Color.parseColor("#FF8A3D"), CountLimitIndicator.colorForCount(4600))
        assertEquals(Color.parseColor("#FF5252"), CountLimitIndicator.colorForCount(5000))
    }

    @Test
    fun anAnimatedTextScrollsAcrossTheFrame() {
        val screen = open()
        val cameraView = screen.getBinding<CameraLiveBinding>().cameraView
        cameraView.frameSize = Size2(1280, 720)
        CameraLiveActivity.applyTextOverlay(screen, TextOverlayModel(text = "Hello", position = "Bottom-Center",
            isAnimated = true, animationSpeed = 600f))
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(20))
        val controller = screen.textScroll!!
        val sprite = controller.sprite!!
        assertEquals(listOf(sprite), cameraView.sprites)
        assertTrue(controller.hasDrawn)
        val height = controller.renderedHeight()
        // At the bottom of the frame, entering from the left edge.
        assertEquals((720 - height + height / 2f) / 720, sprite.anchorY, 0.001f)
        val start = sprite.anchorX
        assertTrue(start < 0.1f)
        looper.idleFor(Duration.ofMillis(320))
        assertTrue(sprite.anchorX > start)

        // A new frame size places the text anew (no saved text position: at the top).
        cameraView.frameSize = Size2(720, 1280)
        looper.idleFor(Duration.ofMillis(20))
        assertEquals(height / 2f / 1280, sprite.anchorY, 0.001f)

        // An empty text takes the scroll off.
        CameraLiveActivity.applyTextOverlay(screen, TextOverlayModel(text = ""))
        assertTrue(cameraView.sprites.isEmpty())

        // Released with the screen's overlays (CameraLiveTask step 3).
        CameraLiveActivity.applyTextOverlay(screen, TextOverlayModel(text = "Bye", isAnimated = true))
        looper.idleFor(Duration.ofMillis(20))
        assertEquals(1, cameraView.sprites.size)
        screen.releaseOverlays()
        assertTrue(cameraView.sprites.isEmpty())
    }

    @Test
    fun aResolutionPickedInTheQualitySpinnerIsStored() {
        val screen = open()
        val spinner = screen.getBinding<CameraLiveBinding>().spinnerRight
        // The stored resolution (720p unless set) is the spinner's pick.
        assertEquals(1, spinner.selectedIndex)
        spinner.selectItemByIndex(0)
        assertEquals("1080p", screen.preferencesHelper.resolution)
    }

    @Test
    fun aMovedImageOverlayKeepsItsNewPlace() {
        val screen = open()
        val move = CameraLiveUpdateLambda(screen, 1)
        // No image overlay yet: nothing to move.
        move(0.5f, 0.25f, 0.75f, 30.4f)
        assertNull(screen.overlayModel)

        val file = File(screen.cacheDir, "picked.png")
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).let { b -> file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        screen.overlayViewModel.addImageOverlay(ImageOverlayModel(file.path, 0.3f, Bounds(-2, -4)))
        val deadline = System.currentTimeMillis() + 20000
        while (screen.alertSprite == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        move(0.5f, 0.25f, 0.75f, 30.4f)
        val sprite = screen.alertSprite!!
        assertEquals(0.5f, sprite.alpha)
        assertEquals(0.25f, sprite.anchorX)
        assertEquals(0.75f, sprite.anchorY)
        assertEquals(-30, sprite.rotation)
        val kept = screen.overlayViewModel.getImageOverlay()!!
        assertEquals(0.25f, kept.relX)
        assertEquals(30.4f, kept.rotation)
    }
}
