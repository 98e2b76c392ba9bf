package com.dalnetix.lily.live.services

import android.graphics.PixelFormat
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DragTouchListenerTest {

    @Test
    fun aSideMovePastTheSlopDragsTheOverlayWindowAndUpEndsTheDrag() {
        val service = Robolectric.buildService(ScreenStreamService::class.java).create().get()
        val container = LinearLayout(service)
        val params = WindowManager.LayoutParams(100, 100, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT)
        params.x = 10
        params.y = 20
        service.windowManager.addView(container, params)
        shadowOf(Looper.getMainLooper()).idle()
        val dragged = Ref.BooleanRef()
        val listener = DragTouchListener(8, container, service, dragged, Ref.FloatRef(), Ref.FloatRef(),
            Ref.FloatRef(), Ref.FloatRef(), Ref.IntRef(), Ref.IntRef())
        val list = RecyclerView(service)
        fun ev(action: Int, x: Float, y: Float) = MotionEvent.obtain(0L, 0L, action, x, y, 0).apply { setLocation(x, y) }

        listener.onInterceptTouchEvent(list, ev(MotionEvent.ACTION_DOWN, 100f, 100f))
        listener.onInterceptTouchEvent(list, ev(MotionEvent.ACTION_MOVE, 130f, 102f))
        listener.onTouchEvent(list, ev(MotionEvent.ACTION_MOVE, 150f, 110f))
        val moved = container.layoutParams as WindowManager.LayoutParams
        assertEquals(30, moved.x)
        assertEquals(28, moved.y)
        listener.onTouchEvent(list, ev(MotionEvent.ACTION_UP, 150f, 110f))
        assertFalse(dragged.element)
    }
}
