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

        val mine = MineBindingInflater.inflater(inflater, parent, true)
        assertSame(mine.root, parent.getChildAt(0))
        assertSame(mine.swipeRefresh, mine.root)
    }
}
