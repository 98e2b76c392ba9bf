/*
 * Builds a subscription screen and a purchase-success screen in Compose. SubscriptionPlans keeps
 * the selected plan index in remembered state and draws a banner with overlays, feature rows from
 * ComposableBlock and one PlanCard per plan. Its bottom button hands the selected PricingPlan to
 * onSelectPlan. When purchaseEnabled is true it shows SuccessContent instead. Every screen here
 * reads its palette from defaultColors and its gold accent from goldColor and goldBrush, so
 * editing those top-level values restyles all of them together.
 */
package app.ui6

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnetix.lily.live.R

// ---------- 功能行（圆形图标 + 文字） ----------
@Composable
fun ComposableBlock(
    icon: ImageVector,
    title: String,
    colors: ListState
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge background uses goldColor at 18% alpha rather than a field of colors, so it
        // stays gold whatever ListState is passed. Only the icon tint and the title colour follow
        // colors.
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(goldColor.copy(alpha = 0.18f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.listTitleHighlight
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(
            text = title,
            color = colors.titleColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Returns early with the success screen, or lays out a full-screen Box: background gradient,
 * banner image, two overlay layers, then a column holding a scrolling list and a pinned action
 * area. Callers supply price strings and callbacks. The screen never starts a purchase itself; it
 * only reports taps through onSelectPlan, onRestore and onStart.
 */
@Composable
fun SubscriptionPlans(
    icon: ImageBitmap? = null,
    title: String? = null,
    monthly: String,
    yearly: String,
    purchaseEnabled: Boolean = false,
    loading: Boolean = true,
    onRestore: () -> Unit = {},
    onSelectPlan: (PricingPlan) -> Unit = {},
    onStart: () -> Unit = {}
) {
    // Returning here skips all state and layout below. loading is passed as SuccessContent's
    // isMonthly flag, so when it is true the success screen calls onStart by itself right after it
    // appears.
    if (purchaseEnabled) {
        SuccessContent(loading, onStart)
        return
    }
    // 默认选中年度方案（索引 1）
    val selectedPlan = remember { mutableIntStateOf(1) }
    // The list order defines the indices that selectedPlan stores: 0 is the monthly entry and 1
    // the yearly one. The default of 1 therefore preselects yearly, and reordering this list
    // changes both the default and what the button sends.
    val plans = listOf(
        PricingPlan("remove_ads_per_month", stringResource(R.string.subscription_monthly), monthly, stringResource(R.string.str_month), false),
        PricingPlan("remove_ads_per_year", stringResource(R.string.subscription_yearly), yearly, stringResource(R.string.str_year), true)
    )
    // Each entry pairs an icon with its text; the items call below destructures the pair and
    // passes both parts to ComposableBlock.
    val features = listOf(
        Icons.Filled.Block to stringResource(R.string.ad_free_exp),
        Icons.Filled.Star to stringResource(R.string.vip_unlock_features),
        Icons.Filled.Check to stringResource(R.string.vip_cancel_anytime)
    )
    // No colors parameter exists, so this screen always uses the shared palette.
    val colors = defaultColors
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(colors.listColorStart, colors.listColorEnd)))
    ) {
        // A caller-supplied bitmap takes priority over the bundled banner. Either way the image is
        // cropped to fill the full width and 280dp of height.
        val painter = icon?.let { BitmapPainter(it) } ?: painterResource(R.drawable.banner_vip)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(280.dp),
            contentScale = ContentScale.Crop
        )
        // verticalGradient spreads stops evenly. With a caller image the four stops fall at 0,
        // 1/3, 2/3 and 1 of 280dp, so the picture is clear down to about 93dp, reaches 60% dim
        // near 187dp and is solid at the bottom. The bundled banner is dimmed from the top
        // instead, going from 30% through 82% to solid.
        val overlay = if (icon != null) {
            listOf(
                Color.Transparent,
                Color.Transparent,
                colors.listColorStart.copy(alpha = 0.6f),
                colors.listColorStart
            )
        } else {
            listOf(
                colors.listColorStart.copy(alpha = 0.3f),
                colors.listColorStart.copy(alpha = 0.82f),
                colors.listColorStart
            )
        }
        // Matches the image height so the overlay's solid bottom colour meets the background
        // gradient, which starts at the same listColorStart.
        Box(
            Modifier
                .fillMaxWidth()
                .height(280.dp)
                .background(Brush.verticalGradient(overlay))
        )
        // The gold radial glow only shows behind the bundled banner; with a caller image its alpha
        // is 0 and the box draws nothing visible.
        Box(
            Modifier
                .fillMaxWidth()
                .height(320.dp)
                .background(
                    Brush.radialGradient(
                        listOf(goldColor.copy(alpha = if (icon != null) 0f else 0.28f), Color.Transparent)
                    )
                )
        )
        // Inset padding keeps the controls out of the system bars while the gradients behind still
        // fill the whole screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // weight(1f) gives the list all the height left over after the bottom action column,
            // so the column stays pinned and only the list scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp)
            ) {
                item {
                    // The close button reuses onStart, the same callback the success screen calls
                    // to close.
                    IconButton(onClick = onStart) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            tint = colors.titleColor
                        )
                    }
                }
                // The title row exists only when title is non-null; no empty placeholder item is
                // added.
                if (title != null) {
                    item {
                        Text(
                            text = title,
                            color = colors.titleColor,
                            style = MaterialTheme.typography.headlineMedium,
                        )
                    }
                }
                items(features) { (featureIcon, text) ->
                    ComposableBlock(featureIcon, text, colors)
                }
                // Tapping a card writes its index into selectedPlan. That recomposes every card
                // with the new selected flag and changes what the start button sends.
                itemsIndexed(plans) { index, plan ->
                    PlanCard(plan, selectedPlan.intValue == index, { selectedPlan.intValue = index }, colors)
                }
            }
            // Sits outside the LazyColumn, so the start button and links stay visible however far
            // the list scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Sends plans[selectedPlan.intValue] on tap. The index is only ever 1 or a value
                // set from itemsIndexed over plans, so it stays within the list's range.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .clip(RoundedCornerShape(27.dp))
                        .background(goldBrush)
                        .clickable { onSelectPlan(plans[selectedPlan.intValue]) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.str_start_sub),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                Text(
                    text = stringResource(R.string.subscription_instruction),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colors.subtitleColor.copy(alpha = 0.8f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The underlined manage label is the only path to onRestore.
                Text(
                    text = stringResource(R.string.manage_subscription_label),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .clickable { onRestore() },
                    color = colors.listTitleHighlight,
                    textDecoration = TextDecoration.Underline,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

// ---------- 可点击的订阅方案卡 ----------
@Composable
fun PlanCard(
    plan: PricingPlan,
    selected: Boolean,
    onClick: () -> Unit,
    colors: ListState
) {
    // One shape is shared by the border and the clip, so the background and the click ripple
    // follow the same rounded corners as the outline.
    val shape = RoundedCornerShape(16.dp)
    Box(modifier = Modifier.fillMaxWidth()) {
        // A selected card gets a 2dp gold-gradient border; an unselected one gets a 1dp border in
        // listColorAccent.
        val border = if (selected) BorderStroke(2.dp, goldBrush) else BorderStroke(1.dp, colors.listColorAccent)
        // Modifier order matters here. The 10dp top padding on a best-value card comes first, so
        // it lies outside the border and leaves room for the badge. clip comes before background
        // and clickable so both stay inside the rounded shape. The final padding only insets the
        // content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (plan.isBestValue) 10.dp else 0.dp)
                .border(border, shape)
                .clip(shape)
                .background(if (selected) colors.listColorDivider else colors.listColorHighlight)
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 22dp ring acts as a radio indicator; when selected, a 12dp gold dot is centred
            // inside it.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .border(2.dp, if (selected) goldColor else colors.subtitleColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                if (selected) {
                    Box(Modifier.size(12.dp).background(goldBrush, CircleShape))
                }
            }
            Spacer(Modifier.width(14.dp))
            Text(
                text = plan.name,
                modifier = Modifier.weight(1f),
                color = colors.titleColor,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Row(verticalAlignment = Alignment.Bottom) {
                // An empty price, for example before prices have loaded, shows an em dash instead
                // of blank space.
                Text(
                    text = if (plan.price.isEmpty()) "\u2014" else plan.price,
                    color = if (selected) colors.listTitleHighlight else colors.titleColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The period gets a slash in front; a period of "mo" reads "/mo" next to the
                // price.
                Text(
                    text = "/" + plan.period,
                    modifier = Modifier.padding(start = 2.dp, bottom = 2.dp),
                    color = colors.subtitleColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The badge aligns to the top-right of the outer Box. Its top is 10dp above the card's
        // border because of the padding above, so the badge overlaps the card's upper edge.
        if (plan.isBestValue) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 14.dp)
                    .background(goldBrush, RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp, vertical = 3.dp)
            ) {
                Text(
                    text = stringResource(R.string.str_best_value),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.5.sp,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * When isMonthly is true, LaunchedEffect(Unit) calls onClose once after the content enters
 * composition, so the screen closes itself. The Unit key keeps recompositions from calling it
 * again. When isMonthly is false the screen stays until the button is tapped.
 */
@Composable
fun SuccessContent(isMonthly: Boolean, onClose: () -> Unit) {
    if (isMonthly) {
        LaunchedEffect(Unit) {
            onClose()
        }
    }
    val colors = defaultColors
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(colors.listColorStart, colors.listColorEnd)))
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(360.dp)
                .background(Brush.radialGradient(listOf(goldColor.copy(alpha = 0.28f), Color.Transparent)))
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The gold background, 3dp padding and dark background in this order draw a 3dp gold
            // ring around a 98dp dark disc that holds the check icon.
            Box(
                modifier = Modifier
                    .size(104.dp)
                    .background(goldBrush, CircleShape)
                    .padding(3.dp)
                    .background(colors.listColorStart, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                    tint = colors.listTitleHighlight
                )
            }
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.vip_success_title),
                color = colors.titleColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.vip_success_msg),
                color = colors.subtitleColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(36.dp))
            // The button closes through the same onClose that the auto-close effect calls.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clip(RoundedCornerShape(27.dp))
                    .background(goldBrush)
                    .clickable { onClose() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.got_it),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * One shared palette instance is read by every composable in this file, so a change here restyles
 * the plan screen, the cards and the success screen together.
 */
val defaultColors = ListState(
    listColorStart = Color(0xFF261711),
    listColorEnd = Color(0xFF100908),
    listColorHighlight = Color(0xFF2C1E16),
    listColorDivider = Color(0xFF3B2414),
    listColorAccent = Color(0xFF453026),
    titleColor = Color(0xFFFFF6EF),
    subtitleColor = Color(0xFFC8B2A4),
    listTitleHighlight = Color(0xFFFFC94D),
    listSurface = Color(0x14FFFFFF),
    listSurfaceSubtle = Color(0x0DFFFFFF),
    iconBackground = Color(0xFF2C1E16)
)

/**
 * Used on its own for the feature badges, the radio ring and the glows, and as the end colour of
 * goldBrush.
 */
val goldColor = Color(0xFFFF6600)
/**
 * An end x of positive infinity makes the horizontal gradient stretch across the full width of
 * whatever it fills. The 54dp button and the 12dp radio dot therefore each get the whole sweep
 * from the lighter gold to goldColor.
 */
val goldBrush = Brush.linearGradient(
    colors = listOf(Color(0xFFFFC94D), goldColor),
    start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, 0f)
)
