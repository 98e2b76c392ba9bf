package app.ads.callbacks

import android.content.Context
import app.category.LiveCategory
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * The category pickers' saved state in the [prefsName] preferences ("twitch_channel_info", ...),
 * kept apart per stream kind: the recently used categories (newest first) and the chosen tags.
 * Without saved tags the picker starts from [defaultTags] of the device locale; every tag list
 * read passes through [validTags].
 */
class CategoryList(
    val context: Context,
    val prefsName: String,
    val streamKind: String,
    val defaultTags: (Locale) -> List<String>,
    val validTags: (List<String>) -> List<String>,
) {
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun recentCategories(): List<LiveCategory> {
        val array = JSONArray(prefs.getString(RECENT_KEY + streamKind, null) ?: return emptyList())
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            LiveCategory(o.optString("id"), o.optString("name"), o.optString("imageUrl"))
        }
    }

    /** The saved tags, or the locale's default tags when none were saved. */
    fun loadTags(locale: Locale): List<String> {
        val saved = prefs.getString(TAGS_KEY + streamKind, null)
            ?: return validTags(defaultTags(locale))
        val array = JSONArray(saved)
        return validTags((0 until array.length()).map { array.getString(it) })
    }

    /** Saves the tags and moves the category to the front of the recent ones (at most [MAX_RECENT]). */
    fun saveTagSelection(tags: List<String>, category: LiveCategory) {
        val recent = listOf(category) + recentCategories().filterNot { it.id == category.id && it.name == category.name }
        val array = JSONArray()
        recent.take(MAX_RECENT).forEach {
            array.put(JSONObject().put("id", it.id).put("name", it.name).put("imageUrl", it.imageUrl))
        }
        prefs.edit()
            .putString(RECENT_KEY + streamKind, array.toString())
            .putString(TAGS_KEY + streamKind, JSONArray(tags).toString())
            .apply()
    }

    companion object {
        private const val RECENT_KEY = "recent_categories_"
        private const val TAGS_KEY = "tags_"
        private const val MAX_RECENT = 6

        @JvmStatic
        fun savedTags(list: CategoryList): List<String> = list.loadTags(Locale.getDefault())
    }
}
