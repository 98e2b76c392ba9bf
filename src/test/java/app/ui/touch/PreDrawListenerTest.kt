package app.ui.touch

import ads.DispatchRunnable
import android.view.View
import app.counter.PendingCounter
import com.dalnetix.lily.live.services.PendingRunnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A job waiting for its views' first layout: laid-out views count down at once, the others on their first pre-draw. */
@RunWith(RobolectricTestRunner::class)
class PreDrawListenerTest {
    @Test
    fun theJobRunsOnceWhenTheLastViewIsDrawn() {
        val context = RuntimeEnvironment.getApplication()
        val laidOut = View(context).apply { layout(0, 0, 10, 10) }
        val pendingView = View(context)
        val counter = PendingCounter(arrayOf(laidOut, pendingView), 2, PendingRunnable(null, 0, null, null))

        DispatchRunnable(counter, 17).run()
        assertEquals(1, counter.remaining)
        assertNotNull(counter.pending)

        pendingView.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(0, counter.remaining)
        assertNull(counter.pending)

        // The listener removed itself: a later draw counts nothing.
        pendingView.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(0, counter.remaining)
    }
}
