package app.ui

import androidx.annotation.StringRes

/**
 * One selectable value of a chip row with its display label.
 */
internal data class Option(
    val value: String,
    @StringRes val label: Int,
    /** Optional format argument for the label. */
    val formatArg: Int? = null,
)
