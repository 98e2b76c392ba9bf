package app.kick

import androidx.lifecycle.LifecycleCoroutineScope
import app.account.KickRepository
import app.ads.callbacks.CategoryList
import app.binding.CategorySearchBinding
import app.category.CategoryCopy
import app.category.CategoryOptions
import app.category.CategoryPalette
import app.category.CategoryRepository
import app.category.CategoryTagsController
import app.category.LiveCategory
import app.live.stream.TwitchUtils
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KickCategoryPicker(
    binding: CategorySearchBinding,
    scope: LifecycleCoroutineScope,
    val mode: KickStreamType,
    val repository: KickRepository,
    private val onError: (ApiResult) -> Unit,
) {

    /**
     * Selections persist in the "kick_channel_info" preferences, kept apart per mode.storeKey.
     */
    private val categories = CategoryList(
        binding.root.context,
        "kick_channel_info",
        mode.storeKey,
        { emptyList() },
        TwitchUtils::normalizeTags,
    )

    /**
     * At most 8 tags by default; search results come through fetchCategories, so failures are
     * reported there.
     */
    val tagsController = CategoryTagsController(
        binding,
        scope,
        object : CategoryRepository {
            // Kick searches only from three characters on.
            override fun getLimit(): Int = 3

            override suspend fun fetchTopCategories(): List<LiveCategory> = emptyList()

            override suspend fun searchCategories(query: String): List<LiveCategory> =
                fetchCategories(repository.searchCategories(query)).map { it.toCategoryOption() }
        },
        categories,
        CategoryCopy(
            mode.categoryHintRes,
            mode.selectedTagsTitleRes,
            mode.tagsHintRes,
            R.string.kick_category_none_found,
            R.string.kick_category_suggested,
            R.string.kick_category_min_chars,
        ),
        CategoryPalette.KICK,
        CategoryOptions(8, false, true),
        Dispatchers.IO,
    )

    /** Prefill from the channel's current category + tags; with no channel tags the locally
     *  saved ones are used. */
    fun applyChannel(channel: BroadcastInfo) {
        val category = channel.category?.toCategoryOption()
        // An empty channel tag list counts as none, so the locally saved tags are used instead.
        val tags = channel.customTags.takeIf { it.isNotEmpty() } ?: CategoryList.savedTags(categories)
        // The channel's category is not applied while pendingRefresh is set, so it never replaces
        // that pending state.
        if (category != null && !tagsController.pendingRefresh) {
            tagsController.selectedCategory = category
            tagsController.lastUsedLabelRes = R.string.kick_category_current
            tagsController.updateCategoryViews()
            tagsController.renderRecentChips()
        }
        // Tags the user has already changed are kept and never overwritten by channel or saved
        // tags.
        if (tags.isNotEmpty() && !tagsController.tagsChanged) {
            tagsController.selectedTags = TwitchUtils.normalizeTags(tags)
            tagsController.renderTags(null)
        }
    }

    /** The selected category's numeric id, or null when there is none or it is not a positive number. */
    fun getMinChars(): Long? {
        val category = tagsController.selectedCategory ?: return null
        // Custom categories (typed in, without an id) yield null.
        if (category.isIdEmpty()) return null
        // A non-numeric id or one below 1 gives null; "42" gives 42, "0" and "abc" give null.
        return category.id.toLongOrNull()?.takeIf { it >= 1 }
    }

    /** Unwraps a category search result; on failure reports it on the main thread and yields no categories. */
    suspend fun fetchCategories(result: ApiResult): List<KickCategory> = when (result) {
        is Success<*> -> result.value as List<KickCategory>
        else -> {
            // The picker is given Dispatchers.IO, so onError is switched to Main before it runs.
            withContext(Dispatchers.Main) { onError(result) }
            emptyList()
        }
    }
}
