package app.scene

/**
 * id, pro and seasonal are display data for the kit picker; name is taken as given.
 */
data class KitCard(
    val id: String,
    val name: String,
    val pro: Boolean,
    val seasonal: Boolean
)
