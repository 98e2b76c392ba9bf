package app.ui

import com.dalnetix.lily.live.R

/** The social-network rows of a frame form. */
internal data class Social(override val key: String = "social") : FormField {
    /**
     * Fixed rather than a constructor parameter, so every Social field shares this label.
     */
    override val label: Int = R.string.frame_field_social
}
