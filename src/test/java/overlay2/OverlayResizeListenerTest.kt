package overlay2

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverlayResizeListenerTest {

    class HostService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null
    }

    @Test
    fun draggingResizesTheWindowToFourByThreeAndMovesOutsideTheRangeAreIgnored() {
        val service = Robolectric.buildService(HostService::class.java).create().get()
        val window = LinearLayout(service)
        val params = WindowManager.LayoutParams().apply { width = 600; height = 450 }
        (service.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(window, params)
        val listener = OverlayResizeListener(service, window)

        listener.onTouch(window, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 400f, 0))
        assertFalse(listener.onTouch(window, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f, 100f, 0)))
        assertEquals(600 to 450, params.width to params.height)

        // In portrait the height follows the finger's x as well, then the 4:3 ratio sets it.
        listener.onTouch(window, MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 320f, 100f, 0))
        assertEquals(320 to 240, params.width to params.height)
    }
}
