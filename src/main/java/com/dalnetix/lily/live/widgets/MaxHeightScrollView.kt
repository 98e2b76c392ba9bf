package com.dalnetix.lily.live.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.widget.NestedScrollView

/**
 * 高度上限的滚动视图。
 *
 * 测量时高度不超过 [maxHeightPx]，内容超出上限后在内部滚动。
 */
class MaxHeightScrollView(
    context: Context, attrs: AttributeSet?
) : NestedScrollView(context, attrs) {

    /** 最大高度像素值（默认 168dp） */
    var maxHeightPx: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 168f, resources.displayMetrics
    ).toInt()
        set(value) {
            field = value; requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A smaller parent limit is kept; a larger one, even EXACTLY, is
        // capped at maxHeightPx and taller content scrolls.
        val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeightPx
        else minOf(maxHeightPx, MeasureSpec.getSize(heightMeasureSpec))
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        )
    }
}
