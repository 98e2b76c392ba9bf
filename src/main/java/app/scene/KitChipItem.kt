package app.scene

/**
 * id, pro and seasonal are display data for the kit picker; name is taken as given.
 */
data class KitChipItem(
    val kitId: String,
    val name: String,
    val pro: Boolean,
    val isNew: Boolean
)
