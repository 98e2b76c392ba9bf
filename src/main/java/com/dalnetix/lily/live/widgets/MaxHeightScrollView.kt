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
        // The parent's height spec is replaced outright, so even EXACTLY or a larger limit is
        // capped at maxHeightPx and taller content scrolls.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST)
        )
    }
}
