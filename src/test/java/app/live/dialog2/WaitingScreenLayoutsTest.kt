package app.live.dialog2

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.async.FacebookVideoBindingInflater
import app.schedule.UpcomingDetailInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WaitingScreenLayoutsTest {

    /** The Facebook page, the live details dialog and the scheduled-live sheet find every view their bindings need. */
    @Test
    fun layoutsHoldTheViewsTheirInflatersLookUp() {
        val context = RuntimeEnvironment.getApplication()
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)

        val facebook = FacebookVideoBindingInflater(inflater, parent, false)
        assertEquals(0, parent.childCount)
        assertSame(facebook.rcvFacebook.parent, facebook.swipeRefreshLayout)

        val details = InputStreamLiveVideoBindingInflater(inflater, parent, true)
        assertSame(details.root, parent.getChildAt(0))

        val upcoming = UpcomingDetailInflater(inflater, null, false)
        assertSame(upcoming.tvGoLive.parent, upcoming.btnGoLive)
    }
}
