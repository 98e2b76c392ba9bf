package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.util.AttributeSet

import androidx.preference.ListPreference

open class OptionSheetPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ListPreference(context, attrs) {
    /**
     * The 0 and null defaults let subclasses override only what they supply.
     */
    open val descArrayRes: Int
        get() = 0

    open val sourceValue: String?
        get() = null

    /** Line shown under the sheet's title; none unless a subclass supplies one. */
    open val hint: CharSequence?
        get() = null
}
