package app.dashboard

import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashViewFactoryTest {

    @Test
    fun tilesOfARowTakeTheTallestHeightAndAShortRowIsPadded() {
        val kit = DashViewFactory(RuntimeEnvironment.getApplication())
        val tiles = arrayListOf<View>(
            View(kit.context).apply { minimumHeight = 10 },
            View(kit.context).apply { minimumHeight = 40 },
            View(kit.context).apply { minimumHeight = 25 },
        )
        val grid = kit.createTileGrid(2, tiles)
        grid.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        assertEquals(2, grid.childCount)
        assertEquals(40, tiles[0].measuredHeight)
        assertEquals(40, tiles[1].measuredHeight)
        val lastRow = grid.getChildAt(1) as ViewGroup
        // The short last row keeps two columns: the tile and one filler cell of the same width.
        assertEquals(2, lastRow.childCount)
        assertEquals(lastRow.getChildAt(1).measuredWidth, tiles[2].measuredWidth)
    }
}
