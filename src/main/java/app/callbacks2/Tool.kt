package app.callbacks2

/**
 * Tool entry pairing an id with label and icon resource ids.
 */
data class Tool(
    val id: String,
    val labelRes: Int,
    val iconRes: Int
)
