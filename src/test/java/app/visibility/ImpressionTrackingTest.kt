package app.visibility

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImpressionTrackingTest {
    /** A visibility pass stamps the laid-out view; the tracker's next check (dispatch3.MultiTaskRunnable kind 10) reports it. */
    @Test
    fun aVisibleViewIsReportedByTheNextCheck() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, 100, 100) })
        shadowOf(Looper.getMainLooper()).idle()
        val tracker = ImpressionTracker()
        val seen = ArrayList<View>()
        tracker.trackedViewRef = WeakReference(ImpressionListener { seen.add(it) })
        val visibility = VisibilityTracker2()
        visibility.trackerRef = WeakReference(TrackerRef(tracker))
        visibility.entries.add(ViewEntry().apply { this.view = view; threshold = 0.5 })

        visibility.checker.run()
        assertTrue(tracker.viewTimestamps.containsKey(view))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf(view), seen)
    }
}
