// Stand-in for BidMachine's shaded copy of media3's track selection view under its compiled names (the SDK can't be
// had): the chosen overrides per track group (h), the default (d) and disable (e) rows, whether tracks are disabled
// (m), whether several groups (j) and adaptive selections (i) are allowed, the track groups (g). Its rows' clicks are
// app.ui.adapters.ActionClickListener kind 0; a() shows the state on the two rows.
package io.bidmachine.media3.ui

import android.content.Context
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout

class TrackSelectionView(context: Context) : LinearLayout(context) {
    @JvmField val h: MutableMap<Any?, Any?> = HashMap()
    @JvmField var d: View? = null
    @JvmField var e: View? = null
    @JvmField var m = false
    @JvmField var j = false
    @JvmField var i = false
    @JvmField val g: MutableList<Any?> = ArrayList()

    fun a() {
        (e as? CheckedTextView)?.isChecked = m
        (d as? CheckedTextView)?.isChecked = !m && h.isEmpty()
    }
}
