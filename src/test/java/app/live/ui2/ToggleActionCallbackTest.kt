package app.live.ui2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToggleActionCallbackTest {

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theDrawingToolbarsEraserGoesOnAndOffForTheDrawing() {
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().visible().get()
        screen.getBinding<CameraLiveBinding>().root.requireViewById<View>(R.id.ivDraw).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = screen.drawOverlay.toolbar
        val eraser = find(toolbar, screen.getString(R.string.draw_eraser))!!

        // Mode 0: erasing goes on for the drawing; the eraser shows selected.
        eraser.performClick()
        assertTrue(toolbar.eraserActive)
        assertTrue(eraser.isSelected)
        assertTrue(screen.drawOverlay.drawView.eraseMode)
        eraser.performClick()
        assertFalse(toolbar.eraserActive)
        assertFalse(screen.drawOverlay.drawView.eraseMode)
    }
}
