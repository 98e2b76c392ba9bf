package app.kick

/** A Kick stream category, as the categories endpoint lists it. */
data class KickCategory(val id: Long, val name: String, val thumbnailUrl: String?)
