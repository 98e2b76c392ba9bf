package app.ui.base

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewBindingFragmentTest {

    class Page : BaseViewBindingFragment<ViewBinding>({ inflater, _, _ ->
        val root = FrameLayout(inflater.context)
        ViewBinding { root }
    }) {
        val calls = mutableListOf<String>()

        override fun initViews() {
            calls += "views"
        }

        override fun onViewReady() {
            calls += "ready"
        }

        override fun onBackPressed(): Boolean {
            calls += "back"
            return false
        }
    }

    @Test
    fun holdsTheBindingOnlyWhileTheViewLivesAndTakesBackPresses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertNotNull(page.binding)
        assertEquals(listOf("views", "ready"), page.calls)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("back", page.calls.last())

        activity.supportFragmentManager.beginTransaction().remove(page).commitNow()
        assertNull(page.binding)
    }

    @Test
    fun aBackPressThePageLeavesGoesOnToTheActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, Page()).commitNow()

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
