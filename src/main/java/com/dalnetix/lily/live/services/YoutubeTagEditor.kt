/*
 * Edits the category and tag list for one content kind in a binding-based view and keeps an
 * optional summary row in step. loadState reads the stored tags, restores anything kept across
 * activity recreation, attaches the input and layout listeners once, and then renders. User
 * actions such as picking a category, committing typed text, removing a pill or toggling a fold
 * change the fields and end in renderCategories or renderTagChips. Both render passes finish by
 * refreshing the counter and the summary. applyActiveStyle must run before a render for the chips
 * to take the alternate colours, and saveTags writes the result back under keys built from the
 * kind's prefix.
 */
package com.dalnetix.lily.live.services

import ads.DelegateCallback as EditorActionHandler
import android.content.Context
import app.ads.callbacks.TaskHandler
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.savedstate.SavedStateRegistry
import app.binding.SummaryBinding
import app.binding.YtTagsEditorBinding
import app.dispatch3.ClearDuplicateRunnable
import app.effects.ActionClickListener2
import app.live.stream.Category
import app.live.stream.TwitchUtils
import app.live.stream.YouTubeVideoUtils
import app.menu.MenuPresenter
import colors.ColorResolver
import app.streaming.ContentType
import com.dalnetix.lily.live.R
import java.util.Locale

/**
 * Single-threaded UI object: every field is read and written from view callbacks and from the
 * main-looper handler.
 */
class YoutubeTagEditor(
    val binding: YtTagsEditorBinding,
    kind: ContentType
) {

    /**
     * Its secondary and primary members are cast to SharedPreferences and ContentType by loadState
     * and saveTags, which use them to build the tag and category keys.
     */
    val tagStore = TaskHandler(getContext(), kind)
    /**
     * Read again by loadState, and possibly overwritten by a restored bundle, so this initial
     * value lasts only until the first load.
     */
    var categoryId: String = tagStore.getCategory()
    var tags: List<String> = emptyList()

    /**
     * Set only by applyActiveStyle; every chip factory and updateCountText read it at build time,
     * so it matters only for chips created afterwards.
     */
    var active = false
    /**
     * When true, renderTagChips shows every pill even if they overflow three rows.
     */
    var expanded = false
    /**
     * Number of pills currently on screen; addTag compares a duplicate's index with it to decide
     * whether to expand.
     */
    var visibleTagCount = 0
    var highlightedTag: String? = null
    var duplicateMessage: String? = null
    /**
     * Bumped on every add and remove; the value current when a clear is posted goes to
     * ClearDuplicateRunnable.
     */
    var pillCounter = 0

    /**
     * Width of the flow at the last render, -1 before any render.
     */
    var flowWidth = -1
    val mainHandler = Handler(Looper.getMainLooper())

    var listenersAttached = false
    var layoutListenerAttached = false
    var suppressTextWatcher = false
    var stateRestored = false
    var summaryBinding: SummaryBinding? = null
    var categoriesExpanded = false

    /**
     * Walks the ContextWrapper chain from the view context to the first ComponentActivity; stays
     * null when there is none, and then nothing is saved or restored.
     */
    val savedState: SavedStateRegistry? = run {
        val activity = generateSequence(getContext()) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<ComponentActivity>().firstOrNull()
        activity?.savedStateRegistry
    }
    /**
     * Keyed by the kind's name so editors for different kinds register separate providers.
     */
    val stateKey = "youtube_meta_" + kind.name

    init {
        // SavedStateRegistry throws when a provider is already registered under the same key, so a
        // second editor of the same kind would fail here without the runCatching.
        runCatching {
            savedState?.registerSavedStateProvider(stateKey) {
                Bundle().apply {
                    putStringArrayList("pills", java.util.ArrayList(tags))
                    putString("category", categoryId)
                    putString("pending", getInputText())
                }
            }
        }
    }

    /**
     * Order matters: tags are parsed from storage first, then the restored bundle may override
     * tags, category and pending text, and only then does rendering run. Otherwise the restored
     * values would be drawn over by the stored ones.
     */
    fun loadState() {
        val flow = binding.tagFlow
        val tagInput = binding.tagInput

        binding.root.visibility = View.VISIBLE
        summaryBinding?.root?.visibility = View.VISIBLE

        categoryId = tagStore.getCategory()
        val locale = Locale.getDefault()

        // Saved tags win; otherwise start from the defaults for the device locale.
        val savedTags = (tagStore.secondary as SharedPreferences)
            .getString((tagStore.primary as ContentType).prefix + "_tags", null)
            ?: TwitchUtils.getNormalizedLanguageName(locale)
            ?: ""
        // With neither stored tags nor a locale name available, this parses an empty string.
        tags = YouTubeVideoUtils.parseTags(savedTags)
        expanded = false
        duplicateMessage = null
        highlightedTag = null

        // Guarded so repeated loadState calls do not stack duplicate watchers and listeners on the
        // same views.
        if (!listenersAttached) {
            listenersAttached = true
            tagInput.addTextChangedListener(TagTextWatcher(this))
            tagInput.setOnEditorActionListener(EditorActionHandler(this, 1))
            flow.addOnLayoutChangeListener(LayoutChangeListener(1, this))
        }

        // Restore what was saved before the activity was recreated.
        var pendingInput = ""
        // The restored bundle is consumed at most once per editor; later loads keep the fields as
        // they are and clear the input.
        if (!stateRestored) {
            stateRestored = true
            // isRestored is checked first because the registry refuses consumeRestoredStateForKey
            // before restoration. After one consumption the key yields null.
            savedState?.takeIf { it.isRestored }?.consumeRestoredStateForKey(stateKey)?.let { bundle ->
                bundle.getStringArrayList("pills")?.let { tags = it.toList() }
                bundle.getString("category")?.let { categoryId = it }
                pendingInput = bundle.getString("pending") ?: ""
            }
        }

        // The flag is raised only around this programmatic edit of the field, so the watcher can
        // tell it apart from typing.
        suppressTextWatcher = true
        tagInput.setText(pendingInput)
        tagInput.setSelection(pendingInput.length)
        suppressTextWatcher = false

        renderCategories()
        renderTagChips()
    }

    fun getInputText(): String = binding.tagInput.text?.toString() ?: ""

    /**
     * Rebuilds the category area from scratch on every call, so selection and expansion changes
     * only need to update fields and call it again.
     */
    fun renderCategories() {
        val layout = binding.categoryLayout
        layout.removeAllViews()
        fun pickCategory(category: Category) {
            ValueSetterAction(this, category, 0).invoke()
        }

        // Without a summary, every category is added in one row with no folding.
        if (summaryBinding != null) {
            // With a summary bound, the categories are laid out in rows of two chips.
            val scroll = binding.categoryScroll
            scroll.isFillViewport = true
            layout.orientation = LinearLayout.VERTICAL
            layout.layoutParams = layout.layoutParams.also { lp ->
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
            // Attached once per editor, so later calls re-render without adding more listeners.
            if (!layoutListenerAttached) {
                layoutListenerAttached = true
                scroll.addOnLayoutChangeListener(LayoutChangeListener(0, this))
            }
            // Posting defers the row sizing until the scroll view has been measured and has a
            // width.
            // Rows take the scroll view's inner width (its width less its side paddings).
            scroll.post { relayoutRows(scroll.width - scroll.paddingLeft - scroll.paddingRight, layout) }

            val allCategories = YouTubeVideoUtils.categories
            val toChip = { category: Category ->
                createCategoryChip(
                    getContext().getString(category.label),
                    category.id == categoryId
                ) { pickCategory(category) }
            }
            // More than six categories collapse to five chips plus a "+N" chip.
            val chips: List<TextView> = if (allCategories.size <= 6) {
                allCategories.map(toChip)
            } else if (!categoriesExpanded) {
                // The selected category always stays visible.
                val visible = allCategories.take(5).toMutableList()
                allCategories.find { it.id == categoryId }
                    ?.takeIf { it !in visible }
                    ?.let { visible.add(it) }
                // Example: with 9 categories and the selected one at index 7, visible holds 6
                // chips, hidden is 3 and the extra chip reads "+3". With the selection among the
                // first five, hidden is 4.
                val hidden = allCategories.size - visible.size
                visible.map(toChip) + createWarningChip("+$hidden").apply {
                    contentDescription = resources.getQuantityString(
                        R.plurals.yt_categories_show_more,
                        hidden,
                        hidden
                    )
                    setOnClickListener(ToggleClickListener(2, this@YoutubeTagEditor))
                }
            } else {
                allCategories.map(toChip) + createWarningChip(
                    getContext().getString(R.string.yt_tags_show_less)
                ).apply {
                    setOnClickListener(ToggleClickListener(1, this@YoutubeTagEditor))
                }
            }
            // Two chips per row.
            chips.chunked(2).forEach { pair ->
                val rowItem = LinearLayout(getContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = dpToPx(6) }
                }
                pair.forEach { chip ->
                    chip.gravity = Gravity.CENTER
                    chip.ellipsize = TextUtils.TruncateAt.END
                    chip.layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply { marginEnd = dpToPx(6) }
                    rowItem.addView(chip)
                }
                layout.addView(rowItem)
            }
        } else {
            for (category in YouTubeVideoUtils.categories) {
                layout.addView(
                    createCategoryChip(
                        getContext().getString(category.label),
                        category.id == categoryId
                    ) { pickCategory(category) }
                )
            }
        }
        // Runs after each rebuild so the summary shows the current category label.
        updateSummary()
    }

    /**
     * Replaces the weighted widths from renderCategories with fixed pixel widths once the width is
     * known. A zero width, before layout, leaves them untouched.
     */
    fun relayoutRows(width: Int, layout: LinearLayout) {
        if (width <= 0) return
        val gap = dpToPx(6)
        // Example: width 300 px at density 2 gives a gap of 12 and two = (300 − 24) / 2 = 138 px
        // per chip, while a lone chip in its row gets 288.
        val two = (width - gap * 2) / 2
        for (rowIndex in 0 until layout.childCount) {
            val row = layout.getChildAt(rowIndex) as? LinearLayout ?: continue
            for (childIndex in 0 until row.childCount) {
                row.getChildAt(childIndex).layoutParams =
                    LinearLayout.LayoutParams(
                        if (row.childCount == 1) width - gap else two,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { marginEnd = gap }
            }
        }
    }

    fun getContext(): Context = binding.root.context

    /**
     * A selected chip takes the filled style regardless of active; otherwise active picks the
     * outlined translucent style over the white one.
     */
    fun createCategoryChip(text: String, selected: Boolean, onClick: () -> Unit): TextView {
        return TextView(getContext()).apply {
            this.text = text
            textSize = 12f
            maxLines = 1
            isSelected = selected
            setPadding(dpToPx(12), dpToPx(5), dpToPx(12), dpToPx(5))
            background = GradientDrawable().apply {
                // A 999 dp radius exceeds any chip height, so the drawable is clamped to fully
                // rounded ends.
                cornerRadius = dpToPx(999).toFloat()
                if (selected) {
                    setColor(0xFFE62117.toInt())
                } else if (active) {
                    setStroke(dpToPx(1), 0x4DFFFFFF)
                } else {
                    setColor(Color.WHITE)
                    setStroke(dpToPx(1), Color.parseColor("#DDDDDD"))
                }
            }
            setTextColor(
                when {
                    selected -> Color.WHITE
                    active -> 0xE6FFFFFF.toInt()
                    else -> Color.parseColor("#3D3D3D")
                }
            )
            setOnClickListener(ActionClickListener2(onClick, 4))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dpToPx(6) }
        }
    }

    /**
     * Commits any typed text before hiding the keyboard, so closing the input never drops what was
     * typed.
     */
    fun dismissInput() {
        commitInput()
        val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        updateSummary()
    }

    /** Commits [typed]'s toCommit (by default the whole input) and leaves its remaining text in the field. */
    fun commitInput(typed: TypedText = TypedText(getInputText(), "")) {
        // Empty text is a no-op, leaving the field, tags and warnings untouched.
        val pending = typed.toCommit
        if (pending.isEmpty()) return
        suppressTextWatcher = true
        // The field keeps only the remaining text before addTag, so the count preview computed during rendering no
        // longer includes the committed text.
        binding.tagInput.setText(typed.remaining)
        binding.tagInput.setSelection(typed.remaining.length)
        suppressTextWatcher = false
        addTag(pending)
    }

    /**
     * MenuPresenter.parseInput returns the merged tag list plus the duplicates it found; only the
     * first duplicate is reported and highlighted.
     */
    fun addTag(raw: String) {
        val parsed = MenuPresenter.parseInput(raw, tags)
        tags = parsed.tags
        parsed.duplicates.firstOrNull()?.let { duplicate ->
            highlightedTag = duplicate
            duplicateMessage = getContext().getString(R.string.yt_tag_duplicate, duplicate)
            // Expand so the pill being highlighted is on screen.
            if (tags.indexOf(duplicate) >= visibleTagCount) expanded = true
            // Each branch bumps pillCounter, so the count changes on every add whether or not a
            // duplicate was found.
            pillCounter++
            mainHandler.postDelayed(ClearDuplicateRunnable(pillCounter, this), 2500)
        } ?: run {
            // A tag without duplicates clears the warning right away.
            pillCounter++
            duplicateMessage = null
            highlightedTag = null
        }
        renderTagChips()
    }

    /**
     * Removes every occurrence equal to tag and clears any duplicate warning, because the
     * highlighted pill may be the one removed.
     */
    fun removeTag(tag: String) {
        tags = tags - tag
        pillCounter++
        duplicateMessage = null
        highlightedTag = null
        renderTagChips()
    }

    /**
     * Rebuilds all pills, decides how many fit in three rows, and either shows them all (plus a
     * fold chip when something overflows) or a prefix followed by a "+N" chip.
     */
    fun renderTagChips() {
        val flow = binding.tagFlow
        flow.removeAllViews()
        flow.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE
        // Read before layout this width is 0, which makes the fitting step below treat every tag
        // as fitting.
        flowWidth = flow.width

        // Tags past the length limit are not sent and are shown struck through.
        val sentCount = YouTubeVideoUtils.limitTags(tags).size
        // Pills compare by text, so when the list holds equal tags, every pill equal to
        // highlightedTag is outlined.
        val chips = tags.mapIndexed { index, tag ->
            val unsent = index >= sentCount
            val duplicate = tag == highlightedTag
            createBaseChip("$tag  ×").apply {
                contentDescription = getContext().getString(R.string.twitch_tag_remove, tag)
                setPadding(dpToPx(10), dpToPx(4), dpToPx(8), dpToPx(4))
                background = GradientDrawable().apply {
                    cornerRadius = dpToPx(999).toFloat()
                    setColor(if (active) 0x29FFFFFF else 0xFFEFEFF1.toInt())
                    if (duplicate) {
                        setStroke(dpToPx(2), if (active) 0xFFFF8A80.toInt() else 0xFFE62117.toInt())
                    }
                }
                setTextColor(if (active) Color.WHITE else Color.BLACK)
                if (unsent) {
                    alpha = 0.45f
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                setOnClickListener { removeTag(tag) }
            }
        }

        // Chips that don't fit in three rows are folded behind a "+N" chip.
        val visibleChips = flow.width - flow.paddingLeft - flow.paddingRight
        // Without a measured width nothing is folded; the next render after layout folds for real.
        val fittingCount = if (visibleChips <= 0) {
            tags.size
        } else {
            chips.forEach {
                it.measure(
                    View.MeasureSpec.makeMeasureSpec(visibleChips, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            val widths = chips.map { it.measuredWidth }
            val gap = flow.horizontalSpacing
            // The "+N" chip is measured for each candidate N, because its width grows with the
            // digit count.
            val counterWidth = { hidden: Int ->
                createFilledChip("+$hidden").apply {
                    measure(
                        View.MeasureSpec.makeMeasureSpec(visibleChips, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                }.measuredWidth
            }
            // Example: for 10 tags that need 4 rows, fit tries 9 pills with "+1", then 8 with
            // "+2", and so on. If even 1 pill with "+9" needs more than three rows, fittingCount
            // becomes 0 and only the "+N" chip shows.
            if (MenuPresenter.measureRows(visibleChips, gap, widths) <= 3) {
                widths.size
            } else {
                // Largest prefix that still fits in three rows with the "+N" chip after it.
                (widths.size - 1 downTo 1).firstOrNull { fit ->
                    MenuPresenter.measureRows(
                        visibleChips,
                        gap,
                        widths.take(fit) + counterWidth.invoke(widths.size - fit)
                    ) <= 3
                } ?: 0
            }
        }

        // expanded overrides folding, but the fold-back chip appears only when fittingCount is
        // below the tag count.
        if (fittingCount >= tags.size || expanded) {
            chips.forEach { flow.addView(it) }
            // Only offer to fold back once something is actually folded away.
            if (fittingCount < tags.size) {
                flow.addView(createFilledChip(getContext().getString(R.string.yt_tags_show_less)).apply {
                    setOnClickListener(ToggleClickListener(3, this@YoutubeTagEditor))
                })
            }
            // While everything is shown, visibleTagCount covers all tags, so addTag never needs to
            // expand further.
            visibleTagCount = tags.size
        } else {
            chips.take(fittingCount).forEach { flow.addView(it) }
            // tags.size − fittingCount is at least 1 here, because this branch runs only when not
            // every tag fits.
            flow.addView(createMoreChip(tags.size - fittingCount))
            visibleTagCount = fittingCount
        }
        updateCountText()
        updateSummary()
    }

    /**
     * Same filled style as the counter measured in renderTagChips, so the measured width matches
     * the chip added.
     */
    fun createMoreChip(count: Int): TextView {
        return createFilledChip("+$count").apply {
            contentDescription = context.resources.getQuantityString(
                R.plurals.yt_tags_show_more, count, count
            )
            setOnClickListener(ToggleClickListener(0, this@YoutubeTagEditor))
        }
    }

    /**
     * Unlike the other factories, this one ignores active and looks the same in both styles.
     */
    fun createFilledChip(text: String): TextView = createBaseChip(text).apply {
        setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4))
        background = GradientDrawable().apply {
            cornerRadius = dpToPx(999).toFloat()
            setColor(0xFFE62117.toInt())
        }
        setTextColor(Color.WHITE)
        setTypeface(typeface, Typeface.BOLD)
    }

    /**
     * Outlined only, with no fill, so the chip shows whatever background is behind it.
     */
    fun createWarningChip(text: String): TextView {
        return createBaseChip(text).apply {
            setPadding(dpToPx(12), dpToPx(5), dpToPx(12), dpToPx(5))
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(999).toFloat()
                setStroke(dpToPx(1), if (active) 0xFFFF8A80.toInt() else 0xFFE62117.toInt())
            }
            setTextColor(if (active) 0xFFFF8A80.toInt() else 0xFFE62117.toInt())
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    /**
     * Shared single-line, end-ellipsized text setup that the tag and "+N" chips build on.
     */
    fun createBaseChip(text: String) = TextView(getContext()).apply {
        this.text = text
        textSize = 12f
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Must be called before loadState or renderCategories for the two-column layout and the
     * summary updates to take effect, because both branch on summaryBinding.
     */
    fun bindSummary(summary: SummaryBinding, onEdit: () -> Unit) {
        summaryBinding = summary
        // The summary row's views: firstSlot is its button, image the art, secondText "Edit".
        summary.firstSlot.background =
            AppCompatResources.getDrawable(getContext(), R.drawable.bg_youtube_summary)
        summary.secondText.setTextColor(0xFFFF8A80.toInt())
        summary.image.visibility = View.GONE
        summary.firstSlot.setOnClickListener(ActionClickListener2(onEdit, 3))
    }

    /**
     * Returns at once when no summary is bound.
     */
    fun updateSummary() {
        val binding = summaryBinding ?: return
        val category = YouTubeVideoUtils.categories.find { it.id == categoryId }
        binding.firstText.text = category?.let { getContext().getString(it.label) }.orEmpty()

        // Example: tags [a, b, c, d] give "#a #b +2" and thirdText "· #a #b +2"; a single tag
        // gives "· #a"; no tags leave it empty.
        val preview = if (tags.isNotEmpty()) {
            val shown = tags.take(2).joinToString(" ") { "#$it" }
            val hidden = tags.size - 2
            if (hidden > 0) "$shown +$hidden" else shown
        } else ""
        binding.thirdText.text = if (preview.isNotEmpty()) "· $preview" else ""
        binding.thirdText.maxLines = 1
        binding.thirdSlot.visibility = View.GONE
    }

    /**
     * Called by renderTagChips; it reads the live input, so the count reflects typing only when
     * this is re-run.
     */
    fun updateCountText() {
        // Preview including whatever is still typed, so the limits keep
        // bearing down before the tag is committed with the next comma.
        val pending = getInputText()
        // Blank pending text skips parsing and counts just the committed tags.
        val preview = if (pending.isBlank()) tags
            else MenuPresenter.parseInput(pending, tags).tags

        // The counted total, not the tag count, is what the 500 cap and the 450 warning level are
        // compared with.
        val bytes = YouTubeVideoUtils.tagsCharCount(preview)
        val sent = YouTubeVideoUtils.limitTags(preview).size
        // The length cap drops trailing tags silently; say which chips aren't
        // actually sent instead of showing them untouched.
        val dropped = preview.size - sent

        val normalColoured = if (active) 0x80FFFFFF.toInt() else ColorResolver.getColor(getContext(), R.color.gray)
        val errorColoured = if (active) 0xFFFF8A80.toInt() else 0xFFC62828.toInt()
        val countText = binding.tagsCount
        val messageText = binding.tagsMessage

        countText.text = getContext().getString(R.string.yt_tags_count, bytes, 500)
        // Example: 449 is NORMAL, 450 through 500 are WARN and 501 or more is OVER.
        val level = when {
            bytes > 500 -> TagCountLevel.OVER
            bytes >= 450 -> TagCountLevel.WARN
            else -> TagCountLevel.NORMAL
        }
        countText.setTextColor(when (level) {
            TagCountLevel.OVER -> errorColoured
            TagCountLevel.WARN -> if (active) 0xFFFFB74D.toInt() else 0xFFE37400.toInt()
            TagCountLevel.NORMAL -> normalColoured
        })

        // Priority is duplicate warning first, then the not-sent notice, then the rules text; only
        // the last uses the normal colour.
        messageText.text = duplicateMessage ?: if (dropped > 0) {
            getContext().resources.getQuantityString(R.plurals.yt_tags_not_sent, dropped, dropped)
        } else {
            getContext().getString(R.string.yt_tags_rules)
        }
        messageText.setTextColor(if (duplicateMessage != null || dropped > 0) errorColoured else normalColoured)
    }

    /**
     * Truncates toward zero: 6 dp at density 2.75 is 16.5 and becomes 16 px.
     */
    fun dpToPx(dp: Int): Int =
        (dp * getContext().resources.displayMetrics.density).toInt()

    /**
     * Sets active before re-rendering, because the chip factories read it while building; chips
     * already on screen keep their old look until the re-render replaces them.
     */
    fun applyActiveStyle(background: () -> Drawable) {
        active = true

        listOf(binding.categoryLabel, binding.tagsLabel).forEach {
            it.setTextColor(Color.WHITE)
        }
        binding.tagsBox.background = background()
        binding.tagInput.background = null
        binding.tagInput.setTextColor(Color.WHITE)
        binding.tagInput.setHintTextColor(0x80FFFFFF.toInt())

        renderCategories()
        renderTagChips()
    }

    /**
     * Commits any typed text first, so text still in the field is saved as tags.
     */
    fun saveTags() {
        commitInput()
        val toSave = categoryId
        // Joined with ", " and trimmed; loadState reads this same prefix + "_tags" key back
        // through YouTubeVideoUtils.parseTags.
        val toSave2 = tags.joinToString(", ")
        (tagStore.secondary as SharedPreferences).edit()
            .putString("${(tagStore.primary as ContentType).prefix}_category", toSave)
            .putString("${(tagStore.primary as ContentType).prefix}_tags", toSave2.trim())
            .apply()
    }
}
