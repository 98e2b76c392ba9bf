package dispatch2

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import live.setup.LiveSetup
import live.setup.YouTubeSetupFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Kind 20: the YouTube set-up sheet's player frame keeps 16:9 from its width while the sheet has its view. */
@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {

    @Test
    fun theSetUpSheetsFrameTakesASixteenByNineHeight() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        LiveSetup.showSetupSheet(activity.supportFragmentManager, "go_live_button", true)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("YtSetupSheet") as YouTubeSetupFragment
        val frame = FrameLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10)
            layout(0, 0, 1080, 10)
        }

        DispatchRunnable(20, sheet, frame).run()
        // 1080 * 9 / 16 = 607 (integer division)
        assertEquals(607, frame.layoutParams.height)

        // Once the sheet has no view the frame is left as it is.
        val detached = YouTubeSetupFragment()
        frame.layout(0, 0, 720, 10)
        DispatchRunnable(20, detached, frame).run()
        assertEquals(607, frame.layoutParams.height)
    }
}
