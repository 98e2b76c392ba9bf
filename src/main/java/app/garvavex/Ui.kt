package app.garvavex

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** What an option shows: its icon, its name and the component it belongs to. */
data class Ui(
    @DrawableRes val icon: Int,
    @StringRes val name: Int,
    val componentKey: String,
    /** Max length of the title, or null. */
    val titleMax: Int?,
    val usesTitle: Boolean,
)
