/*
 * Resolves a chosen category against search results before selecting it. A failed lookup shows a
 * message, and a match replaces its entry in the defaults.
 */
package app.category

import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.withContext

internal class CategorySelectCoroutine(private val host: CategoryTagsController, private val category: LiveCategory) {

    suspend fun select() {
        val selected = withContext(host.io) {
            CategoryRepository.findMatchingCategory(host.source, category)
        }
        if (selected == null) {
            val message = host.context.getString(host.copy.noneFound, category.name)
            (host.binding.tvCategorySection as TextView).text = message
            // A toast is shown only when neither the search UI nor the summary views are there to
            // show the header text.
            if (!host.isSearchShown() && host.summaryViews == null) {
                Toast.makeText(host.context, message, Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Uses the adapter's rule of ids, or names when either id is empty. So a default "Art"
        // with no id becomes the resolved entry with its id.
        host.defaultCategories = host.defaultCategories?.map { item ->
            val matches = if (item.isIdEmpty() || category.isIdEmpty()) {
                item.name.equals(category.name, true)
            } else {
                item.id == category.id
            }
            if (matches) selected else item
        }
        // Runs after the defaults are patched, so the selection and the list hold the same object.
        host.selectCategory(selected)
    }
}
