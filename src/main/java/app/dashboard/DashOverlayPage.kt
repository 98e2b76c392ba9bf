/*
 * Shows the service's overlays as a scrolling list of rows. The list sits between a header holding
 * a master switch and a bottom row with two add buttons. The init block builds this fixed layout
 * once and keeps references to the master switch, the list column and the empty-state text. Each
 * refresh maps every service item into a DashOverlay with a scaled thumbnail. It then rebuilds all
 * rows only when a text signature of that list differs from lastSignature. The header switch and
 * each row's switch write straight to the service, and refresh later brings the page back in line
 * with the service state.
 */
package app.dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveBannerListener
import kotlin.math.max
import kotlin.math.min

internal class DashOverlayPage(nav: LiveBannerListener) : Panel(nav) {

    override val alwaysVisible = true
    override val view: View

    /**
     * Header master switch. It writes through setOverlaysShown, and refresh copies masterOn back
     * into it whenever the two differ.
     */
    private val preview: ToggleSwitch

    private val overlayList: LinearLayout
    private val emptyText: TextView
    /**
     * Signature of the rows currently built. It starts empty, and an empty overlay list also joins
     * to an empty string. So a first refresh with no items returns early, and emptyText keeps the
     * default visibility it was created with.
     */
    var lastSignature = ""

    init {
        val f = nav.factory

        preview = ToggleSwitch(
            f.context,
            f,
            nav.services.service.overlayController().state.masterOn
        ) { on -> nav.services.service.setOverlaysShown(on) }
        overlayList = f.createPaddedColumn(8)
        emptyText = f.createTextView(12.5f, 0xFF7D7286.toInt(), maxLines = 4).apply {
            text = nav.getString(R.string.dash_ov_empty)
        }

        // Header, scroll area and button row stack vertically with 10 dp gaps between them.
        view = f.createPaddedColumn(10).apply {
            addView(
                f.createHeader(
                    nav.getString(R.string.dash_overlays),
                    ServiceActionFunction(nav, 9),
                    ServiceActionFunction(nav, 10),
                    f.createTextView(11f, 0xFFB1A6B8.toInt(), bold = true).apply {
                        text = nav.getString(R.string.dash_show_all)
                    },
                    preview
                ),
                f.fullWidthParams()
            )
            // Zero height with weight 1 gives the scroll area whatever height the header and
            // button row leave. This keeps the buttons at the bottom while the list scrolls.
            addView(
                ScrollView(f.context).apply {
                    isVerticalScrollBarEnabled = false
                    addView(
                        f.createPaddedColumn(8).apply {
                            // The list column and emptyText share the single scroll child, so the
                            // empty text appears below the empty list.
                            addView(overlayList, f.fullWidthParams())
                            addView(emptyText)
                        }
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            )
            addView(
                f.createHorizontalRow(8).apply {
                    addView(
                        f.createButton(
                            nav.getString(R.string.dash_tool_text),
                            ButtonStyle.SECONDARY,
                            R.drawable.ic_dash_title,
                            DelayedServiceAction(nav, this@DashOverlayPage, 0)
                        ),
                        f.weightedParams()
                    )
                    addView(
                        f.createButton(
                            nav.getString(R.string.dash_tool_image),
                            ButtonStyle.SECONDARY,
                            R.drawable.ic_dash_image,
                            DelayedServiceAction(nav, this@DashOverlayPage, 1)
                        ),
                        f.weightedParams()
                    )
                },
                f.fullWidthParams()
            )
        }
    }

    override fun refresh(data: DashData) {
        val cs = nav.services
        val f = nav.factory

        val masterOn = cs.service.overlayController().state.masterOn
        // The switch is only touched when it has drifted from the controller state. invalidate
        // asks for a redraw so the new value appears.
        if (masterOn != preview.checked) {
            preview.checked = masterOn
            preview.invalidate()
        }

        val overlays = cs.service.items.map { item ->
            val target = item.root
            val action = item.action
            // Each of two fixed prefixes is stripped in turn, then surrounding whitespace.
            // removePrefix returns the label unchanged when it does not start with that prefix.
            val label = item.label
                .removePrefix("\uD83D\uDCDD ")
                .removePrefix("\uD83D\uDDBC ")
                .trim()
            // Items with an action count as text overlays. The same test fills canEdit in the
            // DashOverlay built below.
            val isText = action != null
            // shown needs both the master switch on and the item not hidden, while isItemOn
            // ignores the master switch. With the master off and the item not hidden, the row is
            // dimmed and labelled off, yet its own switch stays on.
            val shown = cs.service.overlayController().state.masterOn &&
                    target !in cs.service.overlayController().state.hiddenItems
            val isItemOn = target !in cs.service.overlayController().state.hiddenItems
            val source = item.anchor
            // Thumbnail is scaled so its longer side is at most 160 px.
            val thumbnail = if (source.width <= 0 || source.height <= 0) null else {
                runCatching {
                    val scale = min(1f, 160f / max(source.width, source.height))
                    val width = (source.width * scale).toInt().coerceAtLeast(1)
                    val height = (source.height * scale).toInt().coerceAtLeast(1)
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                        Canvas(bitmap).apply {
                            // Scaling the canvas first lets the source draw at its own size while
                            // landing shrunk inside the small bitmap.
                            this.scale(scale, scale)
                            source.draw(this)
                        }
                    }
                }.getOrNull()
            }
            DashOverlay(target, label, isText, shown, isItemOn, thumbnail, action != null)
        }
        // Rebuild the rows only when the overlay list has changed.
        val signature = overlays.joinToString("|") {
            "${System.identityHashCode(it.id)}:${it.label}:${it.isText}:${it.shown}:${it.itemOn}"
        }
        // Thumbnails and canEdit are not in the signature. A different target identity, label,
        // kind or either shown flag makes it differ.
        if (signature == lastSignature) {
            return
        }
        lastSignature = signature
        // All rows are discarded and recreated, so no row view outlives a change in the list.
        overlayList.removeAllViews()

        overlays.forEachIndexed { index, item ->
            val pos = index + 1
            val shown = item.shown
            val isText = item.isText
            // clipToOutline with the rounded background clips the thumbnail to its corners.
            // Without a thumbnail, the icon for the item's kind is shown instead.
            val its = ImageView(f.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                background = f.createRoundedDrawable(0xFF2D2634.toInt(), 6)
                clipToOutline = true
                if (item.thumb != null) setImageBitmap(item.thumb)
                else setImageResource(if (isText) R.drawable.ic_dash_title else R.drawable.ic_dash_image)
            }
            // Falls back to a numbered name, with pos counting from 1, in three cases: a blank
            // label, one containing a slash, or one matching word characters or hyphens, an
            // underscore, then six or more digits. For example, clip_1234567.png in the first row
            // becomes the text or image name with number 1.
            val itemLabel = item.label.takeIf { it.isNotBlank() && !Regex("^[\\w-]+_\\d{6,}.*").matches(it) && !it.contains('/') }
                ?: nav.getString(if (isText) R.string.dash_ov_text_n else R.string.dash_ov_image_n, pos)
            // The on/off half follows shown, so with the master switch off every row reads off.
            val statusText = nav.getString(if (isText) R.string.dash_ov_text else R.string.dash_ov_image) + " · " +
                    nav.getString(if (shown) R.string.dash_ov_on else R.string.dash_ov_off)
            // createTouchIcon installs a listener calling the empty onClick. The
            // setOnClickListener below replaces it, so a tap opens the overlay menu for this row's
            // DashOverlay.
            val moreButton = f.createTouchIcon(
                R.drawable.ic_dash_more,
                nav.getString(R.string.dash_more),
                false,
                onClick = {}
            ).apply {
                setOnClickListener { nav.openOverlayMenu(this@DashOverlayPage, item) }
            }
            val row = f.createHorizontalRow(10).apply {
                setPadding(f.dpToPx(8), f.dpToPx(6), f.dpToPx(2), f.dpToPx(6))
                background = f.createRoundedDrawable(0xFF221C28.toInt(), 12)
                // Rows that are not shown, either because they are hidden or because the master
                // switch is off, are drawn at 60% opacity.
                alpha = if (shown) 1f else 0.6f
                addView(
                    its,
                    LinearLayout.LayoutParams(f.dpToPx(48), f.dpToPx(32))
                )
                addView(
                    f.createPaddedColumn(2).apply {
                        addView(
                            f.createTextView(12.5f, 0xFFF3EEF5.toInt(), bold = true, maxLines = 2).apply {
                                text = itemLabel
                            }
                        )
                        addView(
                            f.createTextView(10.5f, 0xFF7D7286.toInt()).apply {
                                text = statusText
                            }
                        )
                    },
                    f.weightedParams()
                )
                // Starts from itemOn and changes only this item's hidden state. The row's status
                // text and alpha catch up on the next refresh, because the changed itemOn makes
                // the signature differ.
                addView(
                    ToggleSwitch(f.context, f, item.itemOn) { enabled ->
                        cs.service.setOverlayShown(item.id, enabled)
                    }
                )
                addView(moreButton)
            }
            overlayList.addView(row, f.fullWidthParams())
        }
        // Only reached after a rebuild. The empty text is shown exactly when the mapped list has
        // no items.
        emptyText.isVisible = overlays.isEmpty()
    }
}
