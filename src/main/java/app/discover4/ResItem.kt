package app.discover4

import com.dalnetix.lily.live.R

/** The channel categories a promotion is listed under ([code] is stored in its `category` field). */
enum class ResItem(val code: String, val icon: String, val labelRes: Int) {
    GAMING("gaming", "🎮", R.string.discover_category_gaming),
    MUSIC("music", "🎵", R.string.discover_category_music),
    TALK("talk", "💬", R.string.discover_category_talk),
    IRL("irl", "📷", R.string.discover_category_irl),
    CREATIVE("creative", "🎨", R.string.discover_category_creative),
    EDUCATION("education", "📚", R.string.discover_category_education),
    SPORTS("sports", "⚽", R.string.discover_category_sports),
    OTHER("other", "✨", R.string.discover_category_other);

    /** The category a filter sets: the code itself. */
    val category: String get() = code

    /** The colours of the category's chip in the channel detail sheet (background and text colour resources). */
    fun colors(): CategoryColors = when (this) {
        GAMING -> CategoryColors(R.color.discover_cat_gaming_bg, R.color.discover_cat_gaming_text)
        MUSIC -> CategoryColors(R.color.discover_cat_music_bg, R.color.discover_cat_music_text)
        TALK -> CategoryColors(R.color.discover_cat_talk_bg, R.color.discover_cat_talk_text)
        IRL -> CategoryColors(R.color.discover_cat_irl_bg, R.color.discover_cat_irl_text)
        CREATIVE -> CategoryColors(R.color.discover_cat_creative_bg, R.color.discover_cat_creative_text)
        EDUCATION -> CategoryColors(R.color.discover_cat_education_bg, R.color.discover_cat_education_text)
        SPORTS -> CategoryColors(R.color.discover_cat_sports_bg, R.color.discover_cat_sports_text)
        OTHER -> CategoryColors(R.color.discover_cat_other_bg, R.color.discover_cat_other_text)
    }

    companion object {
        /**
         * The categories whose label ([label] of its resource) or code holds [query]; without a query
         * and until [showAll], only the first six and the [selected] one, [CategorySearch.hiddenCount]
         * counting the others.
         */
        fun search(query: String, selected: String?, label: (Int) -> String, showAll: Boolean): CategorySearch {
            val q = query.trim()
            val matching = entries.filter { q.isEmpty() || label(it.labelRes).contains(q, true) || it.code.contains(q, true) }
            if (q.isNotEmpty() || showAll) return CategorySearch(matching, 0)
            val shown = matching.filterIndexed { i, item -> i < 6 || item.code == selected }
            return CategorySearch(shown, matching.size - shown.size)
        }
    }
}

/** The categories a filter sheet shows and how many more a "+N" chip holds. */
data class CategorySearch(val items: List<ResItem>, val hiddenCount: Int)

/** A category chip's background and text colour resources. */
data class CategoryColors(val background: Int, val text: Int)
