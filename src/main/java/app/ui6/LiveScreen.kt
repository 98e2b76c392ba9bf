package app.ui6

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

// The pieces of the YouTube video player's details (PromotionCardContent, VideoInfoContent).

/** The player: YouTube's embed page of [heading] (the video id) at 16:9; [subheading] is its thumbnail. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PromotionHeader(heading: String, subheading: String) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                contentDescription = subheading
                loadUrl("https://www.youtube.com/embed/$heading")
            }
        },
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
    )
}

/** The meta line under the title: [primaryColor] views, [secondaryColor] likes, the date [badge] and the duration [price]. */
@Composable
fun StreamMetaRow(primaryColor: Long, secondaryColor: Long, badge: String, price: String) {
    val parts = listOf("$primaryColor views", "$secondaryColor likes", badge, price).filter { it.isNotBlank() }
    Text(parts.joinToString(" · "), color = Color(0xFF606060), fontSize = 13.sp)
}

/** The stream details section of the page. */
@Composable
fun YouTubePlayerSection(info: VideoStreamInfo) {
    Column {
        Text("Stream info", color = Color(0xFF0F0F0F), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        VideoInfoContent(info)()
    }
}

/** One row of the details: its label, then its value. */
@Composable
fun LabelValue(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, Modifier.weight(1f), color = Color(0xFF606060), fontSize = 13.sp)
        Text(value, color = Color(0xFF0F0F0F), fontSize = 13.sp)
    }
}

/** The details on one line: size, codec and bitrate, each only when known. */
@Composable
fun StreamDetails(info: VideoStreamInfo) {
    val parts = listOfNotNull(
        if (info.widthPixels > 0 && info.heightPixels > 0) "${info.widthPixels}×${info.heightPixels}" else null,
        info.codec.takeIf { it.isNotBlank() },
        if (info.bitrateBps > 0) String.format("%.2f Mbps", info.bitrateBps / 1_000_000.0) else null,
    )
    Text(parts.joinToString(" · "), color = Color(0xFF606060), fontSize = 13.sp)
}
