package app.audio

import android.util.DisplayMetrics
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiLayoutChangeListenerTest {
    private fun layOut(view: View, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, height)
    }

    /** The banner kind (3): a view laid out under 160dp is hidden for good; a taller one stays and is checked again. */
    @Test
    fun hidesTheBannerWhenShorterThan160dp() {
        val metrics = DisplayMetrics().apply { density = 2f }
        val context = RuntimeEnvironment.getApplication()
        val tall = View(context).apply { addOnLayoutChangeListener(MultiLayoutChangeListener(metrics, 3)) }
        layOut(tall, 400)
        assertEquals(View.VISIBLE, tall.visibility)
        val short = View(context).apply { addOnLayoutChangeListener(MultiLayoutChangeListener(metrics, 3)) }
        layOut(short, 300)
        assertEquals(View.GONE, short.visibility)
    }
}
