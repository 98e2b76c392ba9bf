package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.audio.FadingItemAnimator

/** The live chat list: a RecyclerView whose older messages fade out at its top edge and whose new ones fade in. */
open class RecyclerViewFadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength((resources.displayMetrics.density * 48).toInt())
        itemAnimator = FadingItemAnimator(this)
    }

    // Only the top fades; the newest message at the bottom stays fully visible.
    override fun getBottomFadingEdgeStrength(): Float = 0f
}
