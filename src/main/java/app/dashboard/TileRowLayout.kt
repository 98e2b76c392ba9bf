package app.dashboard

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/**
 * One row of a dashboard tile grid: after measuring, every tile is stretched to the height of the
 * tallest one, so the tiles of a row line up whatever their content.
 */
class TileRowLayout(context: Context) : LinearLayout(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var tallest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) tallest = maxOf(tallest, child.measuredHeight)
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE || child.measuredHeight == tallest) continue
            child.measure(
                MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(tallest, MeasureSpec.EXACTLY)
            )
        }
    }
}
