package app.scene

/**
 * kitId, pro and isNew are display data for the kit picker; name is taken as given.
 */
data class KitCard(
    val kitId: String,
    val name: String,
    val pro: Boolean,
    val isNew: Boolean
)
