package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.gl.GlHandlerQueue
import app.ixsator.SmoothBrightenFilter
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A filter picked in the camera screen's effects panel puts its GL program on the camera's renderer; "Off" takes it off. */
@RunWith(RobolectricTestRunner::class)
class CameraLiveFilterTest {
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun pick(screen: CameraLiveActivity, label: String) {
        var item: View = findText(screen.binding.root.requireViewById(R.id.llEffectsPanel), label)!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPickedFilterGoesOnTheRendererAndOffTakesItOff() {
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val queue = screen.glRenderer!!.glQueue as GlHandlerQueue
        screen.binding.root.requireViewById<View>(R.id.ivEffects).performClick()
        ShadowLooper.idleMainLooper()

        pick(screen, "Glow")
        queue.onDrawFrame(null)
        val glow = queue.filter as SmoothBrightenFilter
        assertEquals(1f, glow.strength)
        assertEquals(0.05f, glow.brighten)

        pick(screen, "Off")
        queue.onDrawFrame(null)
        assertNull(queue.filter)
    }
}
