/*
 * Holds YouTube video helpers: a fixed list of category ids with their display strings, an update
 * that rewrites a video's category and tags, and tag helpers. parseTags turns user text into tags.
 * limitTags keeps the leading tags that fit in 500 characters as measured by tagsCharCount.
 * updateVideoCategory applies that limit before sending the snippet.
 */
package app.live.stream

import com.dalnetix.lily.live.R
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object YouTubeVideoUtils {
    val categories: List<Category> = listOf(
        Category("20", R.string.yt_category_gaming),
        Category("22", R.string.yt_category_people_blogs),
        Category("24", R.string.yt_category_entertainment),
        Category("10", R.string.yt_category_music),
        Category("17", R.string.yt_category_sports),
        Category("26", R.string.yt_category_howto_style),
        Category("27", R.string.yt_category_education),
        Category("28", R.string.yt_category_science_tech),
        Category("19", R.string.yt_category_travel_events),
        Category("23", R.string.yt_category_comedy),
        Category("15", R.string.yt_category_pets_animals),
        Category("2", R.string.yt_category_autos_vehicles),
        Category("1", R.string.yt_category_film_animation),
        Category("25", R.string.yt_category_news_politics),
        Category("29", R.string.yt_category_nonprofits),
    )

    /**
     * Sets the category of a video and replaces its tags, cut down to the 500-character limit.
     * An empty tag list clears the tags of the video.
     */
    fun updateVideoCategory(
        youtube: YouTube,
        videoId: String,
        categoryId: String,
        tags: List<String>,
    ): MusicErrorListener {
        return try {
            // The whole snippet is read first and sent back, so only categoryId and tags change in
            // the update.
            val videos = youtube.videos().list(listOf("snippet")).setId(listOf(videoId)).execute()
            val video = videos.items?.firstOrNull()
            val snippet = video?.snippet
            if (video != null && snippet != null) {
                snippet.categoryId = categoryId
                snippet.tags = limitTags(tags).takeIf { it.isNotEmpty() }
                youtube.videos().update(listOf("snippet"), video.setSnippet(snippet)).execute()
                LiveRoomState
            } else {
                // A missing video or snippet gives a LiveStateHolder with a message rather than an
                // exception.
                LiveStateHolder("video $videoId not found")
            }
        } catch (e: Exception) {
            o00.f_2.D()
            FirebaseCrashlytics.getInstance().recordException(e)
            LiveStateHolder(e.message)
        }
    }

    fun limitTags(tags: List<String>): List<String> {
        val cleanTags = mutableListOf<String>()
        for (tag in tags) {
            // The count is taken with the candidate already added, and the loop stops at the first
            // tag that overflows, so any later tags are dropped even if they are shorter. For
            // example, tags of 300 and 250 characters give 300+250+1 = 551, so only the first is
            // kept.
            if (tagsCharCount(cleanTags + tag) > 500) break
            cleanTags += tag
        }
        return cleanTags
    }

    /**
     * Splits on commas and newlines, turns angle brackets into spaces, and collapses whitespace.
     * It drops empty entries and removes duplicates that differ only in case, keeping the first.
     * For example, "a, A ,<b>" gives ["a", "b"].
     */
    fun parseTags(input: String): List<String> {
        return input.split(',', '\n')
            .map {
                it.replace('<', ' ')
                    .replace('>', ' ')
                    .trim()
                    .replace(regex = Regex("""\s+"""), " ")
            }
            .filter { it.isNotEmpty() }
            .distinctBy { it.lowercase() }
    }

    fun tagsCharCount(tags: List<String>): Int {
        // Each tag containing a space counts two extra characters, plus one comma between each
        // pair. For example, ["a b", "c"] counts 3+2+1+1 = 7, and an empty list counts 0.
        val textCount = tags.sumOf { it.length + if (it.contains(' ')) 2 else 0 }
        val commaCount = (tags.size - 1).coerceAtLeast(0)
        return textCount + commaCount
    }
}
