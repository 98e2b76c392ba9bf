/*
 * A text form field with a maximum length and its multiline, required and numeric flags.
 */
package app.ui

import androidx.annotation.StringRes

internal data class Text(
    override val key: String,
    @StringRes override val label: Int,
    val maxLen: Int,
    val multiline: Boolean = false,
    val required: Boolean = false,
    /** Numeric input. */
    val numeric: Boolean = false,
) : FormField
