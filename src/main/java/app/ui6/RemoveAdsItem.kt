/*
 * Draws the header of a remove-ads list item as a centered column. At the top is either a tall
 * blank gap or a gold-ringed premium badge. Below it come a bold title and a subtitle line. The
 * title and subtitle colours come from ListState, and the title falls back to a string resource
 * when no price is supplied. invoke only forwards the lazy-item scope, the Composer and the flags
 * to the composable content.
 */
package app.ui6

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalnetix.lily.live.R
import androidx.compose.ui.graphics.ImageBitmap as ListOwner

/**
 * billing is only tested for null here and is never drawn by this item. rawPrice is shown as
 * given, with no formatting.
 */
@Suppress("DEPRECATION")
class RemoveAdsItem(
    val billing: ListOwner?,
    val colors: ListState,
    val rawPrice: String?
) : Function3<LazyItemScope, Composer, Int, Unit> {

    // Le compilateur Compose produit ici une instance de Function3<LazyItemScope, Composer, Int, Unit>
    private val content: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When billing is non-null, the badge is replaced by 150 dp of empty space.
            if (billing != null) {
                Spacer(
                    modifier = Modifier.height(150.dp)
                )
            } else {
                // The ring comes from painting two circles. The first fills the 96 dp box with
                // goldBrush. After 3 dp of padding, a 90 dp disk in iconBackground covers it,
                // leaving a 3 dp gold rim. Modifier order matters here: padding placed before the
                // first background would hide the ring.
                Box(
                    modifier = Modifier
                        .size(96.dp)
                        .background(goldBrush, CircleShape)
                        .padding(3.dp)
                        .background(colors.iconBackground, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Fit scales the drawable into the 48 dp slot without cropping, and the box's
                    // center alignment keeps it in the middle of the disk.
                    Image(
                        painter = painterResource(R.drawable.ic_vip),
                        contentDescription = "Premium",
                        modifier = Modifier
                            .size(48.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            // This 20 dp gap appears in both branches, so the title sits at the same offset below
            // either the spacer or the badge.
            Spacer(
                modifier = Modifier.height(20.dp)
            )

            // A null price shows the remove_ads text instead. An empty string is not null, so it
            // is still shown as an empty title.
            val displayPrice = rawPrice ?: stringResource(R.string.remove_ads)
            val priceName = displayPrice
            val color = colors.titleColor
            Text(
                text = priceName,
                color = color,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge
            )

            Spacer(
                modifier = Modifier.height(6.dp)
            )

            // The subtitle is always the same resource string and does not depend on price or
            // billing.
            val benefit = stringResource(R.string.enjoy_content)
            val desc = benefit
            val descColor = colors.subtitleColor

            Text(
                text = desc,
                color = descColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    /**
     * The arguments are forwarded unchanged to the compiled composable lambda, which expects the
     * scope, the Composer and the flags in this order.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(scope, composer, flags)
    }
}
