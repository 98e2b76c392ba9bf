package app.layout

/**
 * One catalog row. [season] may be null.
 */
data class CatalogEntry(
    val id: String,
    val type: String,
    val archetype: String,
    val pro: Boolean,
    val fit: FitMode,
    val file: String,
    val season: String?,
    val tags: List<String>,
    val unlisted: Boolean,
    val featured: Boolean,
)
