package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The pieces PromotionCardContent and VideoInfoContent draw. */

/** Heading band at the top of the card. */
@Composable
fun PromotionHeader(heading: String, subheading: String) {
    Column(Modifier.fillMaxWidth().background(Color(0xFF0F0F0F)).padding(16.dp)) {
        Text(heading, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(subheading, color = Color(0xFFBDBDBD), fontSize = 14.sp)
    }
}

/** The badge on [primaryColor] and the price in [secondaryColor] (ARGB values), side by side. */
@Composable
fun StreamMetaRow(primaryColor: Long, secondaryColor: Long, badge: String, price: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            badge,
            color = Color.White,
            fontSize = 12.sp,
            modifier = Modifier.background(Color(primaryColor), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp)
        )
        Text(price, color = Color(secondaryColor), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The video's stream fields under a "Video" title. */
@Composable
fun YouTubePlayerSection(info: VideoStreamInfo) {
    Column {
        Text("Video", color = Color(0xFF0F0F0F), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        VideoInfoContent(info)()
    }
}

/** One "label: value" line. */
@Composable
fun LabelValue(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = Color(0xFF606060), fontSize = 14.sp)
        Text(value, color = Color(0xFF0F0F0F), fontSize = 14.sp)
    }
}

/** The stream fields on a light card. */
@Composable
fun StreamDetails(info: VideoStreamInfo) {
    Column(Modifier.fillMaxWidth().background(Color(0xFFF2F2F2), RoundedCornerShape(8.dp))) {
        VideoInfoContent(info)()
    }
}
