package client.yalantis.com.foldingtabbar

import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import app.binding.TabBarMenuBinding
import app.tabbar.FoldingItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The game-live service's folding menu bar: set up on its first draw, it unfolds its items and reports taps. */
@RunWith(RobolectricTestRunner::class)
class FoldingTabBarTest {
    @Test
    fun theBarUnfoldsItsItemsAndATapChecksAndReportsTheItem() {
        val context = RuntimeEnvironment.getApplication()
        val bar = TabBarMenuBinding.inflate(LayoutInflater.from(context)).tabBar
        val menu = MenuBuilder(context)
        val record = bar.createItemView(menu.add(0, 1, 0, "record"), -65536)
        val mic = bar.createItemView(menu.add(0, 2, 1, "mic"), -1)
        val heard = ArrayList<MenuItem>()
        bar.setOnFoldingItemClickListener(object : FoldingItemClickListener {
            override fun onMenuItemClick(item: MenuItem) { heard.add(item) }
        })

        bar.viewTreeObserver.dispatchOnPreDraw()
        assertTrue(record.isActivated)
        assertEquals(View.GONE, mic.visibility)
        bar.unfoldAnimatorSet.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, record.visibility)
        assertEquals(View.VISIBLE, mic.visibility)

        mic.performClick()
        assertEquals(listOf(menu.findItem(2)), heard)
        assertTrue(menu.findItem(2).isChecked)
        assertFalse(record.isActivated)
        assertSame(mic, bar.selectedItem)
        assertEquals(1, bar.selectedPosition)
    }

    @Test
    fun unfoldingWidensTheBarFromOneItemToTheRow() {
        val context = RuntimeEnvironment.getApplication()
        val bar = TabBarMenuBinding.inflate(LayoutInflater.from(context)).tabBar
        val menu = MenuBuilder(context)
        bar.createItemView(menu.add(0, 1, 0, "record"), -65536)
        bar.createItemView(menu.add(0, 2, 1, "mic"), -1)
        bar.viewTreeObserver.dispatchOnPreDraw()

        bar.unfoldAnimatorSet.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(bar.currentSize * bar.childCount, bar.layoutParams.width)
    }

    @Test
    fun aTapWithoutAListenerStillChecksAndSelectsTheItem() {
        val context = RuntimeEnvironment.getApplication()
        val bar = TabBarMenuBinding.inflate(LayoutInflater.from(context)).tabBar
        val menu = MenuBuilder(context)
        val first = bar.createItemView(menu.add(0, 1, 0, "record"), -65536)
        val second = bar.createItemView(menu.add(0, 2, 1, "mic"), -1)
        bar.viewTreeObserver.dispatchOnPreDraw()

        second.performClick()
        assertTrue(menu.findItem(2).isChecked)
        assertFalse(first.isActivated)
        assertSame(second, bar.selectedItem)
    }
}
