package com.dalnetix.lily.live.activities.camera_live

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.accountlink.OverlayViewModel
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The camera live screen's drawing (DrawOverlayController): its button opens the drawing and its tools; a finger's
 * stroke goes over the streamed frames as an image and is kept in the overlay view model; undo takes it back,
 * clear (once confirmed) takes all; with fade on, it goes by itself; done closes the tools.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveDrawOverlayTest {
    private fun open(): RTMPCameraLiveActivity {
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().visible().get()
        screen.getBinding<CameraLiveBinding>().root.requireViewById<View>(R.id.ivDraw).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun stroke(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40f, 30f, 0))
    }

    private fun tap(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
    }

    private fun saved(screen: RTMPCameraLiveActivity): String? =
        ViewModelProvider(screen)[OverlayViewModel::class.java].savedStateHandle.get<String>("DRAW_OVERLAY_DATA_KEY")

    @Test
    fun aStrokeGoesOverTheFramesAndUndoAndDoneWork() {
        val screen = open()
        val draw = screen.drawOverlay
        assertTrue(draw.overlayVisible)
        assertEquals(View.VISIBLE, draw.toolbar.visibility)

        stroke(draw.drawView)
        assertEquals(1, draw.drawView.strokes.size)
        assertEquals(1, screen.getBinding<CameraLiveBinding>().cameraView.sprites.size)
        assertNotNull(saved(screen))

        // The tools' buttons run StrokeEditAction's undo, redo, clear and hide.
        assertTrue(draw.toolbar.onUndo is app.live.ui2.StrokeEditAction)
        tap(draw.toolbar, "Undo")
        assertTrue(draw.drawView.strokes.isEmpty())
        assertNull(saved(screen))
        tap(draw.toolbar, "Redo")
        assertEquals(1, draw.drawView.strokes.size)
        tap(draw.toolbar, "Clear")
        assertEquals(1, draw.drawView.strokes.size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(draw.drawView.strokes.isEmpty())

        tap(draw.toolbar, "Done")
        assertFalse(draw.overlayVisible)
        assertEquals(View.GONE, draw.drawView.visibility)
    }

    @Test
    fun theToolsChoicesGoIntoTheKeptStroke() {
        val screen = open()
        val draw = screen.drawOverlay
        draw.toolbar.onEraser!!(true)
        draw.toolbar.onColor!!(android.graphics.Color.RED)
        draw.toolbar.onStyle!!(app.live.ui2.BrushStyle.values().last())
        stroke(draw.drawView)

        val kept = com.google.gson.Gson().fromJson(saved(screen), com.dalnetix.lily.live.model.DrawOverlayModel::class.java).strokes.single()
        assertEquals(android.graphics.Color.RED, kept.color)
        assertFalse(kept.erase)
        assertEquals(app.live.ui2.BrushStyle.values().last().name, kept.style)
        assertEquals("FREEHAND", kept.tool)
    }

    @Test
    fun theLaserLeavesOnlyATrailThatFades() {
        val draw = open().drawOverlay
        tap(draw.toolbar, "Laser")
        stroke(draw.drawView)
        assertTrue(draw.drawView.strokes.isEmpty())
        assertEquals(2, draw.drawView.trailPoints.size)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertTrue(draw.drawView.trailPoints.isEmpty())
        assertFalse(draw.drawView.trailScheduled)
    }

    @Test
    fun withFadeOnAStrokeGoesByItself() {
        val screen = open()
        val draw = screen.drawOverlay
        tap(draw.toolbar, "Fade")
        stroke(draw.drawView)
        assertEquals(1, draw.drawView.strokes.size)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(1, draw.drawView.strokes.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(draw.drawView.strokes.isEmpty())
        assertNull(saved(screen))
    }
}
