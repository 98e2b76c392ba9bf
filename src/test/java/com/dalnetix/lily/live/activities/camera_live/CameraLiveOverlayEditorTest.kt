package com.dalnetix.lily.live.activities.camera_live

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The camera live's overlay editor: the text button opens it in text mode (OverlayModeSwitch); applied, the text goes
 * through the overlay view model to the screen's collector (OverlayModelCoroutine) and over the preview. A picked image
 * is applied at the chosen corner (CameraOverlayFunction, LiveStreamCoroutine kind 16).
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveOverlayEditorTest {
    private fun open(): RTMPCameraLiveActivity =
        Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().visible().get()

    private fun apply(screen: CameraLiveActivity) {
        (screen.textOverlayPanel.controlsRow.getChildAt(1) as TextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTextAddedInTheEditorShowsOverThePreview() {
        val screen = open()
        val sprites = screen.getBinding<CameraLiveBinding>().cameraView.sprites
        screen.getBinding<CameraLiveBinding>().root.requireViewById<View>(R.id.ivText).performClick()
        val panel = screen.textOverlayPanel
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("Add Text", panel.titleView.text.toString())
        assertEquals(View.VISIBLE, panel.textInput.visibility)

        // A blank text in text mode applies nothing.
        apply(screen)
        assertTrue(sprites.isEmpty())

        panel.textInput.setText("Hello")
        apply(screen)
        assertEquals(1, sprites.size)
        assertTrue(sprites[0] === screen.textOverlaySprite)
        // At the chosen corner (top left by default).
        assertEquals(-2, screen.textOverlaySprite!!.horizontalPosition)
        assertEquals(-4, screen.textOverlaySprite!!.verticalPosition)
    }

    @Test
    fun aPickedImageGoesOverThePreviewAtTheChosenCorner() {
        val screen = open()
        val file = File(screen.cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.openImageOverlayEditor(file.path, bitmap)
        val panel = screen.textOverlayPanel
        assertEquals(View.GONE, panel.textInput.visibility)
        // The top-right chip.
        panel.positionRow.getChildAt(1).performClick()
        apply(screen)
        val sprites = screen.getBinding<CameraLiveBinding>().cameraView.sprites
        val deadline = System.currentTimeMillis() + 20000
        while (sprites.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val sprite = screen.alertSprite!!
        assertEquals(listOf(sprite), sprites)
        assertEquals(-3, sprite.horizontalPosition)
        assertEquals(-4, sprite.verticalPosition)
        assertEquals(0.3f, sprite.scale)
    }
}
