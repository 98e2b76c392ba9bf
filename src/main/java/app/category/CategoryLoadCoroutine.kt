/*
 * Runs the controller's suspend loading steps for the category picker. It can fetch top
 * categories, load the defaults and render recent chips, pre-select the first default that has an
 * id, or fill the adapter.
 */
package app.category

internal class CategoryLoadCoroutine(private val host: CategoryTagsController) {

    suspend fun loadTopCategories(): List<LiveCategory> = host.source.fetchTopCategories()

    suspend fun loadDefaultCategories() {
        host.fetchDefaultCategories()
        host.renderRecentChips()
    }

    suspend fun selectFirstDefault() {
        val defaults = host.fetchDefaultCategories()
        // Returns before rendering chips when no default has an id.
        val first = defaults.firstOrNull { !it.isIdEmpty() } ?: return
        // A choice the user already made is never overwritten.
        if (host.selectedCategory == null) {
            host.selectedCategory = first
            host.lastUsedLabelRes = null
            host.updateCategoryViews()
        }
        host.renderRecentChips()
    }

    suspend fun loadAdapterItems() {
        val defaults = host.fetchDefaultCategories()
        // Falls back to the source's built-in defaults when the fetched list is empty.
        host.adapter.setItems(
            defaults.ifEmpty { host.source.getDefaultCategories() },
            host.selectedCategory
        )
    }
}
