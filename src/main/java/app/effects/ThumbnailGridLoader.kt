/*
 * Entries are collected on the IO dispatcher, then both passes run in the caller's context, and
 * only each render moves to the thumbnail dispatcher. The strip's itemViews map, keyed by entry
 * id, links the view-building pass to the bitmap pass. host.bitmapCache keeps rendered bitmaps
 * across loads.
 */
package app.effects

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ViewStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background task: load the entries of a category and populate the strip.
 * Builds the item views from the entry metadata first, then fills in each thumbnail
 * from the cache or by rendering it on the thumbnail dispatcher.
 */
internal class ThumbnailGridLoader(
    private val strip: ComponentStripView, private val host: EffectsPanelController, private val category: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entries = withContext(Dispatchers.IO) {
            EntryCollector(host, category).run()
        }

        // Read once, so every badge in this load reflects the same pro state.
        val isPro = host.isProProvider()

        val container = strip.recyclerViewManager
        // Clearing both keeps the map in step with the new views, since a leftover id would
        // otherwise receive a bitmap on a removed view.
        container.removeAllViews(); strip.itemViews.clear()

        for (entry in entries) {
            val itemFrame = FrameLayout(strip.context).apply {
                setPadding(strip.dpToPx(3f), strip.dpToPx(3f), strip.dpToPx(3f), strip.dpToPx(3f))
            }

            val imageView = ImageView(strip.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                clipToOutline = true
                background = ViewStyles.createRoundedBox(Color.parseColor("#2B3343"), strip.dpToPx(12f), 0, 0)
            }
            itemFrame.addView(imageView, FrameLayout.LayoutParams(strip.itemWidthPx, strip.itemHeightPx))

            // The crown badge marks pro entries only for users without pro.
            if (entry.pro && !isPro) {
                itemFrame.addView(TextView(strip.context).apply {
                    text = "\uD83D\uDC51"
                    textSize = 11f; gravity = Gravity.CENTER
                    background = ViewStyles.createRoundedBox(Color.parseColor("#CC141414"), strip.dpToPx(10f), 0, 0)
                    setPadding(strip.dpToPx(4f), strip.dpToPx(1f), strip.dpToPx(4f), strip.dpToPx(1f))
                }, FrameLayout.LayoutParams(-2, -2).apply { gravity = Gravity.TOP or Gravity.END; topMargin = strip.dpToPx(6f); marginEnd = strip.dpToPx(6f) })
            }

            ViewStyles.applyTouchFeedback(itemFrame)
            itemFrame.setOnClickListener { strip.select(2, entry) }
            // A pro entry gets the PRO suffix whatever the user's status.
            itemFrame.contentDescription = LiveStrings.getTypeLabel(strip.context, entry.type) + if (entry.pro) " PRO" else ""
            container.addView(itemFrame, LinearLayout.LayoutParams(-2, -2).apply { marginEnd = strip.dpToPx(6f) })
            // With duplicate ids, the later view replaces the earlier one here, so only the later
            // view receives the bitmap.
            strip.itemViews[entry.id] = imageView
        }

        // Same card size and settings for every thumbnail
        val effWidth  = strip.cardW
        val effHeight = strip.cardH
        val settings  = host.settings

        for (entry in entries) {
            // A cache hit skips rendering. A null render is not cached, so it is tried again on
            // the next load.
            val bitmap = host.bitmapCache[entry.id]
                ?: withContext(EffectsPanelController.thumbnailDispatcher) {
                    host.loadThumbnail(entry, settings, effWidth, effHeight)
                }?.also { host.bitmapCache[entry.id] = it }
            // An id without a view in the map is skipped.
            if (bitmap != null) strip.itemViews[entry.id]?.setImageBitmap(bitmap)
        }
    }
}
