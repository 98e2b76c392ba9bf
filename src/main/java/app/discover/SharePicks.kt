/*
 * Holds the chosen languages, one category, and a game that may be null.
 */
package app.discover

data class SharePicks(
    val languages: List<String>,
    val category: String,
    val game: String?,
)
