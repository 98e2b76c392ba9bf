package app.kick

import app.category.LiveCategory

/** A Kick stream category, as the categories endpoint lists it. */
data class KickCategory(val id: Long, val name: String, val thumbnailUrl: String?)

/** The category as the category pickers list it: its id as text, no image when Kick gives none. */
fun KickCategory.toCategoryOption(): LiveCategory = LiveCategory(id.toString(), name, thumbnailUrl ?: "")
