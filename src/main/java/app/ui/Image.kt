package app.ui

import androidx.annotation.StringRes

/** An image field of a frame form. */
internal data class Image(
    override val key: String = "image",
    @StringRes override val label: Int,
    /** Round vs. rectangular preview. */
    val circle: Boolean = false,
) : FormField
