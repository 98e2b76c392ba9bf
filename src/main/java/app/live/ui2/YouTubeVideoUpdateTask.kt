package app.live.ui2

import app.live.stream.YouTubeVideoUtils
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The category and tags of a new YouTube broadcast (CoroutineTaskRunner's kinds 22 and 14, launched by
 * YouTubeBroadcastCreateHandler and the video live's YouTubeBroadcastResultHandler): the broadcast's video takes them
 * off the main thread.
 */
class YouTubeVideoUpdateTask(
    private val youTube: YouTube,
    private val videoId: String,
    private val categoryId: String,
    private val tags: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { YouTubeVideoUtils.updateVideoCategory(youTube, videoId, categoryId, tags) }
    }
}
