/*
 * Places visible children in rows, starting a new row when the next child would pass the width
 * inside the padding. In RTL layout direction, positions within each row are mirrored. onMeasure
 * and onLayout apply the same wrap test and spacing, so measured rows match laid-out rows; GONE
 * children are skipped in both.
 */
package com.dalnetix.lily.live.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * 流式布局（行内放不下就换行），支持从右到左布局。
 */
class FlowLayout(
    context: Context, attrs: AttributeSet?
) : ViewGroup(context, attrs) {

    var horizontalSpacing = (4 * resources.displayMetrics.density).toInt()
        set(value) {
            // A change re-runs measure and layout.
            field = value; requestLayout()
        }
    var verticalSpacing = (4 * resources.displayMetrics.density).toInt()
        set(value) {
            field = value; requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unbounded width keeps all children on one row.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            Int.MAX_VALUE
        } else {
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        }
        val childWidthSpec = if (maxWidth == Int.MAX_VALUE) {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        } else {
            // Children are capped at the row width, and at 0 when padding exceeds the given size.
            MeasureSpec.makeMeasureSpec(maxWidth.coerceAtLeast(0), MeasureSpec.AT_MOST)
        }
        // Child heights are unbounded.
        val childMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        var lineWidth = 0
        var lineHeight = 0
        var totalWidth = 0
        var totalHeight = 0

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == GONE) continue
            child.measure(childWidthSpec, childMeasure)
            val childWidth = child.measuredWidth
            // The first child of a row is always placed, even when too wide. With maxWidth 300,
            // spacing 12 and three children of 100 px, after two children lineWidth is 224, and
            // 324 > 300 wraps the third.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                totalHeight += lineHeight + verticalSpacing
                lineWidth = 0
                lineHeight = 0
            }
            // The width is taken before the trailing spacing is added, so no row is counted with
            // spacing at its end.
            totalWidth = max(totalWidth, lineWidth + childWidth)
            lineWidth += childWidth + horizontalSpacing
            lineHeight = max(lineHeight, child.measuredHeight)
        }
        // The last row adds its height without a following vertical gap.
        totalHeight += lineHeight
        totalWidth += paddingLeft + paddingRight
        totalHeight += paddingTop + paddingBottom

        setMeasuredDimension(
            resolveSize(totalWidth, widthMeasureSpec),
            resolveSize(totalHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = width - paddingLeft - paddingRight
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        var x = 0
        var y = paddingTop
        var lineHeight = 0

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == GONE) continue
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            // With a width of 400, paddingRight 10, x = 0 and a 100 px child, left is 290, and
            // rows fill from the right.
            val left = if (rtl) width - paddingRight - x - childWidth else paddingLeft + x
            child.layout(left, y, left + childWidth, y + childHeight)
            x += childWidth + horizontalSpacing
            lineHeight = max(lineHeight, childHeight)
        }
    }
}
