package app.ui2

import com.dalnetix.lily.live.R

/** Ids of material-dialogs' input views that the dialogs' helpers look up. */
object MaterialIds {
    @JvmField
    val md_input_layout: Int = R.id.md_input_layout
}
