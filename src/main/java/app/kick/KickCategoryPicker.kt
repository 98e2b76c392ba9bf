package app.kick

import androidx.lifecycle.LifecycleCoroutineScope
import app.ads.callbacks.CategoryList
import app.binding.CategorySearchBinding
import app.category.CategoryCopy
import app.category.CategoryOptions
import app.category.CategoryPalette
import app.category.CategoryTagsController
import app.live.stream.TwitchUtils
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import si.toCategoryOption
import svg.KickRepository

class KickCategoryPicker(
    binding: CategorySearchBinding,
    scope: LifecycleCoroutineScope,
    mode: AdRequestLoadTask,
    private val repository: KickRepository,
    private val onError: (ApiResult) -> Unit,
) {

    /**
     * Selections persist in the "kick_channel_info" preferences, kept apart per mode.storeKey.
     */
    private val categories = CategoryList(
        context = binding.categoryButton.context,
        prefsName = "kick_channel_info",
        stateStore = mode.storeKey,
        serializeCategory = KickCategory::toJson,
        deserializeCategory = { o -> o.toCategoryOption() },
    )

    /**
     * At most 8 tags by default; search results come through fetchCategories, so failures are
     * reported there.
     */
    private val picker = CategoryTagsController(
        binding = binding,
        lifecycleScope = scope,
        categorySearch = { query -> fetchCategories(repository.searchCategories(query)) },
        categories = categories,
        copy = CategoryCopy(
            categoryHintRes = mode.categoryHintRes,
            selectedTagsTitleRes = mode.selectedTagsTitleRes,
            tagsHintRes = mode.tagsHintRes,
            noCategoryResultsRes = R.string.kick_category_none_found,
            suggestedCategoriesRes = R.string.kick_category_suggested,
            categorySearchMinCharsRes = R.string.kick_category_min_chars,
        ),
        palette = CategoryPalette.KICK,
        options = CategoryOptions(defaultMaxTags = 8, false, true),
        io = Dispatchers.IO,
    )

    /** Prefill from the channel's current category + tags; with no channel tags the locally
     *  saved ones are used. */
    fun applyChannel(channel: BroadcastInfo) {
        val category = channel.category?.toCategoryOption()
        // An empty channel tag list counts as none, so the locally saved tags are used instead.
        val tags = channel.customTags.takeIf { it.isNotEmpty() } ?: categories.savedTags()
        // The channel's category is not applied while pendingRefresh is set, so it never replaces
        // that pending state.
        if (category != null && !picker.pendingRefresh) {
            picker.selectedCategory = category
            picker.lastUsedLabelRes = R.string.kick_category_current
            picker.updateCategoryViews()
            picker.renderRecentChips()
        }
        // Tags the user has already changed are kept and never overwritten by channel or saved
        // tags.
        if (tags.isNotEmpty() && !picker.tagsChanged) {
            picker.selectedTags = TwitchUtils.normalizeTags(tags)
            picker.renderTags(null)
        }
    }

    /** The selected category's numeric id, or null when there is none or it is not a positive number. */
    fun getMinChars(): Long? {
        val category = picker.selectedCategory ?: return null
        // Custom categories yield null whatever their id.
        if (category.isCustom()) return null
        // A non-numeric id or one below 1 gives null; "42" gives 42, "0" and "abc" give null.
        return category.id.toLongOrNull()?.takeIf { it >= 1 }
    }

    /** Unwraps a category search result; on failure reports it on the main thread and yields no categories. */
    suspend fun fetchCategories(result: ApiResult): List<KickCategory> = when (result) {
        is Success -> result.value
        else -> {
            // The picker is given Dispatchers.IO, so onError is switched to Main before it runs.
            withContext(Dispatchers.Main) { onError(result) }
            emptyList()
        }
    }
}
