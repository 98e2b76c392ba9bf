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
        /**
         * One row of catalog.json (the catalog-row role of the merged ComponentHelper.parseItem):
         * archetype defaults to the type, pro to true, fit to both.
         */
        fun fromJson(json: JSONObject): CatalogEntry {
            val type = json.getString("type")
            return CatalogEntry(
                id = json.getString("id"),
                type = type,
                archetype = json.optString("archetype", type),
                pro = json.optBoolean("pro", true),
                fit = FitMode.fromKey(json.optString("fit", "both")) ?: FitMode.BOTH,
                file = json.getString("file"),
                season = json.optString("season").ifEmpty { null },
                tags = json.optJSONArray("tags")?.let { arr ->
                    List(arr.length()) { arr.optString(it) }.filter { it.isNotEmpty() }
                } ?: emptyList(),
                unlisted = json.optBoolean("unlisted", false),
                featured = json.optBoolean("featured", false),
            )
        }
    }
}
