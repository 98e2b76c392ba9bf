/*
 * Debounces and runs a category search, then shows the results and a matching section header.
 */
package app.category

import android.widget.TextView
import com.dalnetix.lily.live.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class CategorySearchCoroutine(
    private val host: CategoryTagsController,
    private val query: String
) {

    suspend fun searchAndRender() {
        // delay can be cancelled, so cancelling this job within 300 ms skips the search entirely.
        delay(300)
        val results = withContext(host.io) {
            host.source.searchCategories(query)
        }
        (host.binding.tvCategorySection as TextView).text = if (results.isEmpty()) {
            host.context.getString(host.copy.noneFound, query)
        } else {
            host.context.getString(R.string.twitch_category_results)
        }
        // Passing the current selection keeps its mark on the new result rows.
        host.adapter.setItems(results, host.selectedCategory)
    }
}
