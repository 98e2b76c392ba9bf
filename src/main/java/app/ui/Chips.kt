package app.ui

import androidx.annotation.StringRes

/** A row of option chips, one per [Option]. */
internal data class Chips(
    override val key: String,
    @StringRes override val label: Int,
    val options: List<Option>,
) : FormField
