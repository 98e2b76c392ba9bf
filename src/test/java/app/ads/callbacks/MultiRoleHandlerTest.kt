package app.ads.callbacks

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.async.FacebookTabAction
import app.async.FacebookTabFragment
import app.live.ui.PlatformType
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultiRoleHandlerTest {

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun facebookPagesStatePanelShowsTextIconWhyLineAndOnlyTheButtonsGiven() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.contentTabsFragment!!
        tabs.selectTab(PlatformType.FACEBOOK)
        idleUntil { tabs.childFragmentManager.findFragmentByTag("f${PlatformType.FACEBOOK.ordinal}") != null }
        val page = tabs.childFragmentManager.findFragmentByTag("f${PlatformType.FACEBOOK.ordinal}") as FacebookTabFragment
        val panel = page.binding.summaryBinding
        idleUntil { panel.root.visibility == View.VISIBLE }
        // The page's state panel is the handler's kind 5.
        val handler = page.stateAdapter!!
        assertEquals(5, handler.kind)

        handler.showState(
            "!", R.string.facebook_tab_error_title, R.string.facebook_tab_error_body, true,
            R.string.facebook_tab_retry to FacebookTabAction.RETRY,
            R.string.facebook_tab_choose_page to FacebookTabAction.CHOOSE_PAGE,
        )
        // A text icon hides the image icon; the why line shows; both buttons show their labels.
        assertEquals(View.VISIBLE, panel.firstSlot.visibility)
        assertEquals("!", (panel.firstSlot as TextView).text.toString())
        assertEquals(View.GONE, panel.image.visibility)
        assertEquals(View.VISIBLE, panel.thirdSlot.visibility)
        assertEquals(home.getString(R.string.facebook_tab_choose_page), panel.secondText.text.toString())
        assertEquals(View.VISIBLE, panel.secondText.visibility)

        handler.showState(null, R.string.facebook_tab_login_title, R.string.facebook_tab_login_body)
        // No icon text shows the image; no actions hide both buttons, and the why line goes.
        assertEquals(View.GONE, panel.firstSlot.visibility)
        assertEquals(View.VISIBLE, panel.image.visibility)
        assertEquals(View.GONE, panel.thirdSlot.visibility)
        assertEquals(View.GONE, panel.firstText.visibility)
        assertEquals(View.GONE, panel.secondText.visibility)
    }
}
