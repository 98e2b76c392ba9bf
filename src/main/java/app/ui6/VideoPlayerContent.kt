package app.ui6

import ads.ActionTask
import ads.DeferredAction
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.YouTubeVideoPlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * The YouTube video player's screen: a bar with back and share, the video playing ("Loading video…"
 * until the player loads it, [VideoLoadListener]), the video's title band with its
 * counts, date and duration, its description and stream info, and the banner at the bottom unless
 * the user removed the ads.
 */
class VideoPlayerContent(
    val videoId: String,
    val title: String,
    val description: String,
    val thumbnailUrl: String,
    val publishedAt: String,
    val likeCount: Long,
    val viewCount: Long,
    val duration: String,
    val streamInfo: VideoStreamInfo?,
    val isAdsEnabled: Boolean,
    val context: YouTubeVideoPlayerActivity,
) {
    @Composable
    fun render() {
        val isLoading = remember { mutableStateOf(true) }
        Scaffold(
            topBar = {
                Row(Modifier.fillMaxWidth().padding(top = 24.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { context.finish() }) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back") }
                    Text(
                        title, Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                    IconButton(onClick = { share() }) { Icon(Icons.Filled.Share, contentDescription = "Share") }
                }
            },
            bottomBar = {
                if (isAdsEnabled) {
                    AndroidView({ FrameLayout(it).apply { id = R.id.appodealBannerView } }, Modifier.fillMaxWidth())
                    // The banner shows through ads.DeferredAction kind 5, as the first commit's compiled screen builds it.
                    LaunchedEffect(Unit) { DeferredAction(true, context, 5).invoke() }
                }
            },
        ) { innerPadding ->
            Column(Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState())) {
                Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentAlignment = Alignment.Center) {
                    AndroidView({ player(isLoading) }, Modifier.fillMaxSize())
                    if (isLoading.value) Text("Loading video…", color = Color.White)
                }
                val meta = listOf("$viewCount views", "$likeCount likes", publishedAt, duration).filter { it.isNotBlank() }
                PromotionHeader(title, meta.joinToString(" · "))
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                    if (description.isNotBlank()) Text(description, fontSize = 14.sp)
                    if (streamInfo != null) {
                        Spacer(Modifier.height(12.dp))
                        YouTubePlayerSection(streamInfo)
                    }
                }
            }
        }
    }

    /** The YouTube player, released with the screen; it loads [videoId] once ready. */
    fun player(isLoading: MutableState<Boolean>): YouTubePlayerView {
        val view = YouTubePlayerView(context)
        context.lifecycle.addObserver(view)
        view.addYouTubePlayerListener(VideoLoadListener(videoId, isLoading))
        return view
    }

    /** Shares the title and the video's short link through the chooser (ads.ActionTask kind 18). */
    fun share() {
        ActionTask(videoId, 18, context, title).invoke()
    }
}
