package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Chronometer

/** The live timer; its callers start, stop and rebase it like any chronometer. */
open class PausableChronometer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Chronometer(context, attrs, defStyleAttr)
