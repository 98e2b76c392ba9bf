package app.layout

import org.json.JSONObject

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
) {
    companion object {
        /** One row of catalog.json (ComponentHelper.parseItem): archetype defaults to the type, pro to true, fit to both. */
        fun fromJson(json: JSONObject): CatalogEntry = with(ComponentHelper) { json.parseItem() }
    }
}
