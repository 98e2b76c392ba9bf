/*
 * Drives a stream category picker and a tag editor inside one bound layout. A category button
 * toggles a search list, recent and default categories appear as tappable chips, and a text field
 * adds cleaned tags up to a fixed maximum. The selection, tags, cached defaults and theme flag are
 * shared state: each change is followed by `updateCategoryViews`, `renderRecentChips` and
 * `renderTags`, which rebuild the views from that state. Searches and default loads run as
 * coroutines on `scope`. When a summary binding is attached, a compact summary mirrors the
 * selection and the search list stays open.
 */
package app.category

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.lily.live.R
import com.bumptech.glide.Glide

import app.ads.callbacks.CategoryList
import app.binding.CategorySearchBinding
import app.binding.SummaryBinding
import app.dispatch.OpenChangedListener
import app.live.stream.Added
import app.live.stream.TagError

import java.text.Normalizer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryTagsController(
    val binding: CategorySearchBinding,
    val scope: LifecycleCoroutineScope,
    val source: CategoryRepository,
    val prefs: CategoryList,
    val copy: CategoryCopy,
    val palette: CategoryPalette,
    val options: CategoryOptions,
    val io: CoroutineDispatcher,
) {

    /**
     * The running search or list-loading coroutine. `searchCategories` cancels it before starting
     * another, and closing the search cancels it, so only the latest request is left running.
     */
    var searchJob: Job? = null
    var selectedCategory: LiveCategory? = null
    var selectedTags: List<String> = emptyList()

    /**
     * Set to true only by `applyTheme`. Every render method branches on it, and nothing in this
     * class sets it back to false.
     */
    var isDarkTheme = false
    var summaryViews: SummaryBinding? = null
    /**
     * Stays null until `fetchDefaultCategories` caches a non-empty result. Suggestions and the
     * popular list prefer this cache over `source.getDefaultCategories()`.
     */
    var defaultCategories: List<LiveCategory>? = null

    /**
     * Set to true whenever the category or the tags change. Nothing in this class clears these
     * flags.
     */
    var pendingRefresh = false
    var tagsChanged = false

    /** Receives search open/closed changes when set; `null` means this controller shows and hides the search views itself. */
    var onSearchVisibilityChanged: OpenChangedListener? = null
    /**
     * Only read when `onSearchVisibilityChanged` is set, because in that mode the search layout's
     * visibility is not driven here.
     */
    var searchVisible = false

    /**
     * The answer comes from the recorded flag when a listener owns visibility, and otherwise from
     * the search layout's actual visibility.
     */
    fun isSearchShown() = if (onSearchVisibilityChanged != null)
        searchVisible
    else
        binding.layoutCategorySearch.visibility == View.VISIBLE

    /**
     * Call this after `bindSummary` if summary mode is wanted, because the summary branch below
     * only runs when `summaryViews` is already set.
     */
    fun initialize() {
        binding.getRoot().visibility = View.VISIBLE
        (binding.edtCategorySearch as EditText).setHint(copy.searchHint)

        // The most recent stored category becomes the starting selection and is labelled as last
        // used.
        val last = prefs.recentCategories().firstOrNull()
        selectedCategory = last
        lastUsedLabelRes = if (last != null) R.string.twitch_category_last_used else null
        val snapshot = selectedCategory
        // With no stored category, a coroutine may pick the first default category instead. This
        // happens only when the option asks for it.
        if (snapshot == null && options.preselectFirstSuggestion) {
            scope.launch { CategoryLoadCoroutine(this@CategoryTagsController).selectFirstDefault() }
        }
        // The defaults are loaded only once, because a cached list skips this coroutine.
        if (options.fillChipsWithDefaults && defaultCategories == null) {
            scope.launch { CategoryLoadCoroutine(this@CategoryTagsController).loadDefaultCategories() }
        }

        // Restores the tags saved in preferences.
        selectedTags = CategoryList.savedTags(prefs)

        (binding.rvCategoryResults as RecyclerView).layoutManager = LinearLayoutManager(context)
        (binding.rvCategoryResults as RecyclerView).adapter = adapter

        // The same button opens and closes the search.
        binding.btnCategory.setOnClickListener { setSearchOpen(!isSearchShown()) }

        (binding.edtCategorySearch as EditText).addTextChangedListener(ChipInputWatcher(this, 0))

        (binding.edtTag as EditText).setOnEditorActionListener { _, _, _ ->
            addTagFromInput()
            // Returning true marks the editor action as handled after trying to add the tag.
            true
        }

        (binding.edtTag as EditText).doAfterTextChanged {
            // Each edit of the tag field redraws with no rejection, so any earlier error text goes
            // back to the rules text.
            renderTags(null)
        }

        // Light-theme colours are set here. Dark styling is applied later by `applyTheme`.
        if (!isDarkTheme) {
            (binding.tvCategoryAction as TextView).setTextColor(palette.accent)
            binding.ivCategoryArt.setBackgroundResource(palette.artPlaceholder)
        }

        val summary = summaryViews
        if (summary != null) {
            // Summary mode keeps the search and tag sections open permanently.
            summary.getRoot().visibility = View.VISIBLE
            binding.tvCategoryLabel.isVisible = false
            binding.btnCategory.isVisible = false
            binding.scrollRecentCategories.isVisible = false
            binding.layoutCategorySearch.isVisible = true
            binding.layoutTagsSection.isVisible = true
            // An empty query fills the list at once with recent or popular categories.
            searchCategories("")
        }

        // First draw of all three sections from the restored state.
        updateCategoryViews()
        renderRecentChips()
        renderTags(null)
    }

    /**
     * Stores the summary views that `initialize`, `updateSummary`, `selectCategory` and
     * `renderRecentChips` check for.
     */
    fun bindSummary(summary: SummaryBinding, onEdit: () -> Unit) {
        summaryViews = summary
        val p = palette
        summary.firstSlot.setBackgroundResource(p.summary)
        summary.image.setBackgroundResource(p.summaryArt)
        summary.secondText.setTextColor(p.darkAccent)
        summary.firstSlot.setOnClickListener { onEdit() }
    }

    fun updateSummary() {
        // Does nothing unless a summary has been bound.
        val s = summaryViews ?: return
        val c = selectedCategory
        s.firstText.text = c?.name ?: context.getString(copy.emptyTitle)
        // Tags are joined into one line; for example, ["a", "b"] gives "· #a #b", and no tags give
        // an empty string.
        s.thirdText.text =
            if (selectedTags.isEmpty()) "" else selectedTags.joinToString(" ", prefix = "· ") { "#$it" }
        // An empty URL clears the image instead of loading it.
        loadImage(s.image as ImageView, c?.imageUrl.orEmpty())
    }

    /**
     * With a listener, only the flag is recorded and the listener is told. Without one, the search
     * layout and the tags section are swapped here directly.
     */
    fun setSearchOpen(open: Boolean) {
        val listener = onSearchVisibilityChanged
        if (listener != null) {
            searchVisible = open
            listener.invoke(open)
        } else {
            binding.layoutCategorySearch.isVisible = open
            binding.layoutTagsSection.isVisible = !open
            // The recent chips row shows only while search is closed and there is at least one
            // suggestion.
            binding.scrollRecentCategories.isVisible = !open && buildCategorySuggestions().isNotEmpty()
        }

        (binding.tvCategoryAction as TextView).setText(
            when {
                open -> R.string.twitch_category_close
                selectedCategory == null -> R.string.twitch_category_choose
                else -> R.string.twitch_category_change
            },
        )
        val input = binding.edtCategorySearch as EditText
        if (open) {
            // Opening always starts from an empty query, which shows the recent or popular list.
            input.setText("")
            searchCategories("")
            input.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Closing cancels any search in flight and hides the keyboard.
            searchJob?.cancel()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
        }
    }

    fun selectCategory(category: LiveCategory) {
        if (category.isIdEmpty()) {
            // A category without an id is resolved by name first. If the lookup returns null,
            // the current selection stays as it was and the miss is told.
            scope.launch { CategorySelectCoroutine(this@CategoryTagsController, category).select() }
            return
        }
        selectedCategory = category
        // A category picked by the user is no longer labelled as last used, so its subtitle gets
        // hidden.
        lastUsedLabelRes = null
        pendingRefresh = true
        val open = summaryViews
        // In summary mode the list marks the new choice and the search stays open. Otherwise the
        // search is closed.
        val shouldClose = if (open != null) {
            adapter.selected = category
            adapter.notifyDataSetChanged()
            true
        } else false
        if (!shouldClose) {
            setSearchOpen(false)
        }
        // Redraws the category card and the chips so the current chip is highlighted.
        updateCategoryViews()
        renderRecentChips()
    }

    /**
     * Re-reads the same stored state as `initialize`, marks both the category and the tags as
     * changed, and redraws everything, including the summary.
     */
    fun reloadFromPrefs() {
        val last = prefs.recentCategories().firstOrNull()
        selectedCategory = last
        lastUsedLabelRes = if (last != null) R.string.twitch_category_last_used else null
        selectedTags = CategoryList.savedTags(prefs)
        pendingRefresh = true
        tagsChanged = true
        updateCategoryViews()
        renderRecentChips()
        renderTags(null)
        updateSummary()
    }

    fun updateCategoryViews() {
        val selected = selectedCategory
        binding.btnCategory.background = ContextCompat.getDrawable(
            context,
            if (selected != null) palette.category else palette.categoryEmpty,
        )

        // Dark theme replaces the drawable just set with a rounded card. When nothing is selected,
        // the card uses a dashed stroke with 5 dp dashes and 3 dp gaps.
        if (isDarkTheme) {
            val isPlaceholder = selected == null
            val card = GradientDrawable().apply {
                cornerRadius = dp(10).toFloat()
                setColor(0x1FFFFFFF)
                val w = dp(1)
                if (isPlaceholder) {
                    setStroke(w, palette.darkAccent, dp(5).toFloat(), dp(3).toFloat())
                } else {
                    setStroke(w, 0x33FFFFFF)
                }
            }
            binding.btnCategory.background = card
        }

        if (selected == null) {
            (binding.tvCategoryName as TextView).setText(copy.emptyTitle)
            (binding.tvCategorySub as TextView).setText(copy.emptySub)
            binding.tvCategorySub.visibility = View.VISIBLE
            (binding.tvCategoryAction as TextView).setText(R.string.twitch_category_choose)
            (binding.ivCategoryArt as ImageView).setImageDrawable(null)
        } else {
            (binding.tvCategoryName as TextView).text = selected.name
            // The subtitle shows only while `lastUsedLabelRes` is set. Otherwise it is hidden.
            lastUsedLabelRes?.let { (binding.tvCategorySub as TextView).setText(it) }
            binding.tvCategorySub.visibility = if (lastUsedLabelRes != null) View.VISIBLE else View.GONE
            (binding.tvCategoryAction as TextView).setText(R.string.twitch_category_change)
            loadImage(binding.ivCategoryArt as ImageView, selected.imageUrl)
        }
        (binding.tvCategoryName as TextView).setTextColor(if (isDarkTheme) Color.WHITE else Color.BLACK)

        // Keeps the summary in step with every redraw of the category views.
        updateSummary()
    }

    fun renderRecentChips() {
        val suggestions = buildCategorySuggestions()
        val open = summaryViews
        // Chips go into the summary's slot when a summary is bound, and otherwise into the recent
        // categories row. The container is emptied and rebuilt on each call.
        val container: ViewGroup = (open?.secondSlot ?: binding.layoutRecentCategories) as ViewGroup
        container.removeAllViews()
        if (open != null) {
            open.thirdSlot.isVisible = suggestions.isNotEmpty()
        } else {
            binding.scrollRecentCategories.isVisible =
                suggestions.isNotEmpty() && !isSearchShown()
        }

        // A chip counts as current when both it and the selection have ids and the ids match.
        // Otherwise the names are compared ignoring case, so "Chess" matches "chess".
        val selected = selectedCategory
        suggestions.forEach { category ->
            val isCurrent = selected != null && (
                if (!category.isIdEmpty() && !selected.isIdEmpty()) category.id == selected.id
                else category.name.equals(selected.name, ignoreCase = true)
                )
            container.addView(
                TextView(context).apply {
                    text = category.name
                    textSize = 12f
                    maxLines = 1
                    isSelected = isCurrent
                    setPadding(dp(10), dp(4), dp(10), dp(4))
                    if (isDarkTheme) {
                        background = GradientDrawable().apply {
                            // A 999 dp radius is far larger than a chip's height, so the chip
                            // draws as a full pill.
                            cornerRadius = dp(999).toFloat()
                            if (isCurrent) setColor(palette.accent) else setStroke(dp(1), palette.darkChipStroke)
                        }
                        setTextColor(if (isCurrent) palette.onAccent else palette.darkChipText)
                    } else {
                        background = ContextCompat.getDrawable(context, palette.chip)
                        setTextColor(if (isCurrent) palette.onAccent else palette.lightChipText)
                    }
                    // Tapping a chip goes through the same path as picking from the list.
                    setOnClickListener { selectCategory(category) }
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply { marginEnd = dp(6) }
                },
            )
        }
    }

    /**
     * Blank queries show the recent list. Too-short queries show that list plus a hint. Anything
     * else starts a new search coroutine.
     */
    fun searchCategories(query: String) {
        val status = binding.tvCategorySection as TextView
        searchJob?.cancel()
        val term = query.trim()
        if (term.isEmpty()) {
            showRecentCategories()
            return
        }
        val hint = copy.minChars
        // For example, if `getLimit()` returns 3, then "ab" shows the hint and "abc" searches. If
        // `minChars` is null, short terms are searched too.
        if (term.length < source.getLimit() && hint != null) {
            showRecentCategories()
            status.setText(hint)
            return
        }
        status.setText(R.string.twitch_category_searching)
        searchJob = scope.launch { CategorySearchCoroutine(this@CategoryTagsController, term).searchAndRender() }
    }

    /**
     * The list is chosen in this order: recent categories, then cached defaults, then the source's
     * defaults. In the last case an async load is also started.
     */
    fun showRecentCategories() {
        val status = binding.tvCategorySection as TextView
        val recent = prefs.recentCategories()
        if (recent.isNotEmpty()) {
            status.setText(R.string.twitch_category_recent)
            adapter.setItems(recent, selectedCategory)
            return
        }
        status.setText(copy.popular)
        val cached = defaultCategories
        if (cached != null) {
            adapter.setItems(cached, selectedCategory)
            return
        }
        if (options.fillChipsWithDefaults) {
            // The source's defaults are shown right away while the coroutine loads the list.
            // Because that job is stored in `searchJob`, a new query cancels it.
            adapter.setItems(source.getDefaultCategories(), selectedCategory)
        }
        searchJob = scope.launch { CategoryLoadCoroutine(this@CategoryTagsController).loadAdapterItems() }
    }

    /** Returns the cached defaults, loading them on [io] otherwise; only a non-empty result is cached. */
    suspend fun fetchDefaultCategories(): List<LiveCategory> = defaultCategories
        ?: withContext(io) { source.fetchTopCategories() }.also { if (it.isNotEmpty()) defaultCategories = it }

    /**
     * With filling on, recent categories come first, followed by defaults not already among them.
     * For example, recent [A, B], defaults [B, C, D] and a limit of 3 give [A, B, C].
     */
    fun buildCategorySuggestions(): List<LiveCategory> {
        val fill = options.fillChipsWithDefaults
        val recent = prefs.recentCategories()
        val defaults = defaultCategories ?: if (fill) source.getDefaultCategories() else emptyList()
        val limit = options.maxChips
        // With filling off, recent categories are returned whole, without the `maxChips` cap. Only
        // the defaults are capped.
        if (!fill) return if (recent.isNotEmpty()) recent else defaults.take(limit)
        val extra = defaults.filter { category ->
            recent.none { r ->
                if (!r.isIdEmpty() && !category.isIdEmpty()) r.id == category.id
                else r.name.equals(category.name, ignoreCase = true)
            }
        }
        val all = recent + extra
        return all.take(limit)
    }

    /**
     * Switches the controller to dark styling for good and redraws every section. `field` is
     * called once for each view that gets a background.
     */
    fun applyTheme(field: () -> Drawable?) {
        isDarkTheme = true
        val darkWhite = 0xFFFFFFFF.toInt()
        val darkMuted = 0x80FFFFFF.toInt()
        listOf(binding.tvCategoryLabel, binding.tvTagsLabel, binding.tvCategoryName).forEach {
            (it as TextView).setTextColor(darkWhite)
        }
        listOf(binding.tvCategorySub, binding.tvTagsMessage, binding.tvTagsCount, binding.tvCategorySection).forEach {
            (it as TextView).setTextColor(darkMuted)
        }
        (binding.tvCategoryAction as TextView).setTextColor(palette.darkAccent)
        binding.layoutTagsBox.background = field()
        binding.edtCategorySearch.background = field()
        listOf(binding.edtTag as EditText, binding.edtCategorySearch as EditText).forEach {
            it.setTextColor(darkWhite)
            it.setHintTextColor(darkMuted)
        }
        binding.ivCategoryArt.background = GradientDrawable().apply {
            cornerRadius = dp(4).toFloat()
            setColor(palette.darkArt)
        }
        updateCategoryViews()
        renderRecentChips()
        renderTags(null)
        adapter.useRoundedStyle = true
    }

    /**
     * Rules are checked in this order: the list is full, the cleaned tag is empty, it is too long,
     * or it is a duplicate. Only then is the tag added.
     */
    fun addTagFromInput() {
        val input = binding.edtTag as EditText
        val raw = input.text?.toString().orEmpty()
        // Whitespace-only input is cleared and ignored, without any message.
        if (raw.isBlank()) {
            if (raw.isNotEmpty()) input.setText("")
            return
        }
        val current = selectedTags
        val result = if (current.size >= MAX_TAGS) {
            TagError.Full
        } else {
            // Keep only the letters and digits of the NFKC-normalized input.
            val cleaned = Normalizer.normalize(raw, Normalizer.Form.NFKC).filter { it.isLetterOrDigit() }
            when {
                cleaned.isEmpty() -> TagError.Invalid
                cleaned.length > MAX_TAG_LENGTH -> TagError.TooLong
                // The duplicate check ignores case, so "funstream" is rejected when "FunStream" is
                // already in the list.
                current.any { it.equals(cleaned, ignoreCase = true) } -> TagError.Duplicate
                else -> Added(tags = current + cleaned, cleaned = cleaned, wasChanged = cleaned != raw.trim())
            }
        }
        val msg = when (result) {
            is Added -> {
                selectedTags = result.tags
                tagsChanged = true
                input.setText("")
                if (result.wasChanged) context.getString(R.string.twitch_tag_cleaned, result.cleaned) else null
            }
            TagError.Invalid -> context.getString(R.string.twitch_tag_invalid)
            TagError.TooLong -> context.getString(R.string.twitch_tag_too_long)
            // A duplicate clears the input, while an invalid or too-long tag keeps its text so it
            // can be edited.
            TagError.Duplicate -> context.getString(R.string.twitch_tag_duplicate).also { input.setText("") }
            TagError.Full -> context.getString(R.string.twitch_tag_full)
        }
        renderTags(msg)
    }

    /**
     * `rejection` is null to show the rules text in the normal colour. Any other value is shown in
     * red.
     */
    fun renderTags(rejection: String?) {
        val container = binding.layoutTagChips as ViewGroup
        val status = binding.tvTagsMessage as TextView
        container.removeAllViews()

        selectedTags.forEach { tag ->
            container.addView(
                TextView(context).apply {
                    text = "$tag  ×"
                    textSize = 12f
                    maxLines = 1
                    contentDescription = context.getString(R.string.twitch_tag_remove, tag)
                    setPadding(dp(10), dp(3), dp(8), dp(3))
                    if (isDarkTheme) {
                        background = GradientDrawable().apply {
                            cornerRadius = dp(999).toFloat()
                            setColor(0x29FFFFFF)
                        }
                        setTextColor(Color.WHITE)
                    } else {
                        background = ContextCompat.getDrawable(context, R.drawable.bg_twitch_tag)
                        setTextColor(Color.BLACK)
                    }
                    setOnClickListener {
                        // Tapping a chip removes its tag. Because duplicates are refused on add,
                        // each tag appears at most once.
                        selectedTags = selectedTags - tag
                        tagsChanged = true
                        renderTags(null)
                    }
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply { marginEnd = dp(4) }
                },
            )
        }
        binding.scrollTags.isVisible = selectedTags.isNotEmpty()
        // The tag input is hidden once the list holds `MAX_TAGS` tags, so the tag cannot be typed
        // then.
        binding.edtTag.isVisible = selectedTags.size < MAX_TAGS
        (binding.tvTagsCount as TextView).text = context.getString(R.string.twitch_tags_count, selectedTags.size, MAX_TAGS)
        status.text = rejection ?: context.getString(R.string.twitch_tags_rules)
        updateSummary()
        status.setTextColor(
            when {
                rejection != null -> 0xFFC62828.toInt()
                isDarkTheme -> 0x80FFFFFF.toInt()
                else -> ContextCompat.getColor(context, R.color.gray)
            },
        )
    }

    /**
     * Clicks on list rows go through `selectCategory`, just like chip taps.
     */
    val adapter = CategoryAdapter(this) { category -> selectCategory(category) }

    /**
     * Non-null only while the selection was restored from preferences.
     */
    var lastUsedLabelRes: Int? = null

    /**
     * Read from the root view on each access.
     */
    val context: Context
        get() = binding.getRoot().context

    /**
     * Truncates toward zero; for example, 10 dp at a density of 2.75 gives 27 px.
     */
    fun dp(value: Int): Int =
        (value * context.resources.displayMetrics.density).toInt()

    companion object {
        private val MAX_TAGS = 10

        private val MAX_TAG_LENGTH = 25

        @JvmStatic
        fun loadImage(view: ImageView, url: String) {
            // An empty URL clears the image without calling Glide.
            if (url.isEmpty()) {
                view.setImageDrawable(null)
                return
            }
            // Using the application context ties the Glide request to the application rather than
            // to the view's screen.
            Glide.with(view.context.applicationContext).load(url).into(view)
        }
    }
}
