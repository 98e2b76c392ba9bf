package app.discover2

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discover3.MineBindingInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiscoverLayoutsTest {

    @Test
    fun feedAndMineLayoutsBindTheirViewsAndAttachOnlyWhenAsked() {
        val context = RuntimeEnvironment.getApplication()
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)

        val feed = DiscoverFeedBindingInflater(inflater, parent, false)
        assertEquals(0, parent.childCount)
        assertSame(feed.rvFeed.parent, feed.swipeRefresh)
        assertEquals("YouTube", feed.chipYouTube.text.toString())
        // The mode tabs' thumb keeps the tabs' height, so the feed below gets the rest of the screen.
        val exactly = android.view.View.MeasureSpec.EXACTLY
        feed.root.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, exactly), android.view.View.MeasureSpec.makeMeasureSpec(480, exactly))
        assertEquals(feed.modeTabsRow.measuredHeight + feed.modeTabs.paddingTop + feed.modeTabs.paddingBottom, feed.modeTabs.measuredHeight)

        val mine = MineBindingInflater.inflater(inflater, parent, true)
        assertSame(mine.root, parent.getChildAt(0))
        assertSame(mine.swipeRefresh, mine.root)
    }
}
