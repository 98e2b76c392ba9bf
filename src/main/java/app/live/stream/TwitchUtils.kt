/*
 * Prepares Twitch data. It builds a JSON update body from title, game id and tags, turns a locale
 * into a tag-safe language name, and parses category lists with resized box art. Tags and language
 * names share one normalization: NFKC, letters and digits only, 1 to 25 characters.
 */
package app.live.stream

import com.dalnetix.lily.live.model.TwitchCategory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.Normalizer
import java.util.Locale

internal object TwitchUtils {

    /**
     * Titles longer than this are cut, not rejected.
     */
    private const val TITLE_MAX_LENGTH = 140
    /**
     * Normalized tags outside 1..25 characters are dropped.
     */
    private const val TAG_MAX_LENGTH = 25

    /**
     * Only non-null arguments become properties; a blank gameId is left out, while an empty tags
     * list still writes an empty array.
     */
    fun buildUpdateJson(title: String?, gameId: String?, tags: List<String>?): String {
        val json = JsonObject()

        title?.let() {
            val normalizedTitle = it.take(TITLE_MAX_LENGTH)
            normalizedTitle.let { title -> json.addProperty("title", title) }
        }

        gameId?.let() {
            val normalizedGameId = gameId.takeIf { it.isNotBlank() }
            normalizedGameId?.let { id -> json.addProperty("game_id", id) }
        }

        tags?.let() {
            val normalizedTags = it.normalizeTags()
            val jsonArray = JsonArray().apply { normalizedTags.forEach { add(it) } }
            json.add("tags", jsonArray)
        }

        return json.toString()
    }

    /**
     * Returns null when the JDK has no English name and echoes the code, e.g. "xx" gives "xx".
     * Otherwise Locale("pt") gives "Portuguese".
     */
    fun getNormalizedLanguageName(locale: Locale): String? {
        val languageName = locale.getDisplayLanguage(Locale.ENGLISH)
            .takeIf { it.isNotBlank() && !it.equals(locale.language, ignoreCase = true) }

        return languageName?.normalizeTag()?.takeIf { it.length in 1..TAG_MAX_LENGTH }
    }

    fun parseCategories(json: String?): List<TwitchCategory> {
        // Malformed JSON, a non-object root, or data that is missing or not an array all give an
        // empty list.
        val dataArr = runCatching {
            JsonParser.parseString(json.orEmpty()).asJsonObject.getAsJsonArray("data")
        }.getOrNull() ?: return emptyList()

        // Items that are not objects or lack a non-blank id or name are skipped; missing box art
        // gives an empty URL.
        return dataArr.mapNotNull { el ->
            val obj = el as? JsonObject ?: return@mapNotNull null
            val id = obj.getStringOrNull("id") ?: return@mapNotNull null
            val name = obj.getStringOrNull("name") ?: return@mapNotNull null
            val rawUrl = obj.getStringOrNull("box_art_url").orEmpty()

            // Example: "x-{width}x{height}.jpg" becomes "x-144x192.jpg", and an already sized
            // "x-52x72.jpg" is also rewritten to "x-144x192.jpg".
            val sizedUrl = rawUrl.replace("{width}x{height}", "144x192").replace(
                Regex("-\\d+x\\d+(\\.\\w+)$"), "-144x192$1"
            )
            TwitchCategory(id, name, sizedUrl)
        }
    }

    /**
     * NFKC folds forms such as full-width letters before spaces and punctuation are removed, so
     * "Let's Play!" becomes "LetsPlay".
     */
    private fun String.normalizeTag(): String =
        Normalizer.normalize(this, Normalizer.Form.NFKC).filter { it.isLetterOrDigit() }

    private fun JsonObject.getStringOrNull(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    /** The tags as a channel may carry them (the category pickers' tag lists): see [normalizeTags] below. */
    @JvmName("normalizeTagList")
    fun normalizeTags(tags: List<String>): List<String> = tags.normalizeTags()

    /**
     * Among tags equal when lowercased the first spelling wins, and at most ten remain, counted
     * after invalid ones are dropped.
     */
    private fun List<String>.normalizeTags(): List<String> =
        asSequence().map { it.normalizeTag() }.filter { it.length in 1..TAG_MAX_LENGTH }
            .distinctBy { it.lowercase(Locale.ROOT) }.take(10).toList()

}
