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
}
