package com.dalnetix.lily.live.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The camera overlay's person cutout; the service shows or hides it as the cutout is toggled. */
open class PersonCutoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
