/*
 * Abstracts where categories come from. The companion turns a possibly partial category into one
 * from the search results.
 */
package app.category

interface CategoryRepository {
    companion object {
    // Prefers a case-insensitive exact name match, else the first result
    suspend fun findMatchingCategory(repo: CategoryRepository, category: LiveCategory): LiveCategory? {
        // The search uses the raw name but compares against the trimmed one. For " Chess " with
        // results "Chess Puzzles" and "chess", it returns "chess". It returns null when the search
        // finds nothing.
        val results = repo.searchCategories(category.name)
        val query = category.name.trim()
        return results.firstOrNull { it.name.equals(query, ignoreCase = true) } ?: results.firstOrNull()
    }
}


    fun getLimit(): Int
    suspend fun fetchTopCategories(): List<LiveCategory>
    /**
     * Implementations without built-in defaults return an empty list.
     */
    fun getDefaultCategories(): List<LiveCategory> = emptyList()
    suspend fun searchCategories(query: String): List<LiveCategory>
}
