package app.ui

import androidx.annotation.StringRes

/** A boolean on/off field. */
internal data class Toggle(override val key: String, @StringRes override val label: Int) : FormField
