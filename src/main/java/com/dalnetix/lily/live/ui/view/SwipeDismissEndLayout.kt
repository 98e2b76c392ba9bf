package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The end-of-stream panel's frame; it slides in from the end side (app/audio/MultiLayoutChangeListener). */
open class SwipeDismissEndLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
