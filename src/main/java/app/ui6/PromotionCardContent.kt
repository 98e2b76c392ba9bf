/*
 * Renders a promotion as a full-height, vertically scrolling Compose column: a header, then a
 * padded block with the title, a meta row of colours, badge and price, and a divider. A
 * description section and a video player section follow only when their data is present, each set
 * apart by spacing, and the player also by its own divider. The class holds the content and is
 * called like a function with the scaffold's padding.
 */
package app.ui6

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PromotionCardContent(
    val heading: String,
    val subheading: String,
    val title: String,
    val primaryColor: Long,
    val secondaryColor: Long,
    val badge: String,
    val price: String,
    val description: String,
    val footer: VideoStreamInfo?,
) {
    /**
     * Applies innerPadding before the scroll modifier, so the padding stays outside the scrolling
     * area.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            PromotionHeader(heading, subheading)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Text(
                    text = title,
                    color = Color(0xFF0F0F0F),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Colours are passed on as raw Long values.
                StreamMetaRow(
                    primaryColor = primaryColor,
                    secondaryColor = secondaryColor,
                    badge = badge,
                    price = price
                )
                Spacer(modifier = Modifier.height(12.dp))
                HorizontalDivider(color = Color(0xFFE0E0E0))
                Spacer(modifier = Modifier.height(12.dp))
                // A blank or whitespace-only description hides both the label and the text,
                // leaving only the spacing below the divider.
                if (description.isNotBlank()) {
                    Text(
                        text = "Description",
                        color = Color(0xFF0F0F0F),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = description,
                        color = Color(0xFF606060),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
                // With no footer the extra divider and spacers are skipped too, so the card ends
                // right after the description or the first divider.
                if (footer != null) {
                    Spacer(modifier = Modifier.height(12.dp))
                    HorizontalDivider(color = Color(0xFFE0E0E0))
                    Spacer(modifier = Modifier.height(12.dp))
                    YouTubePlayerSection(footer)
                }
            }
        }
    }
}
