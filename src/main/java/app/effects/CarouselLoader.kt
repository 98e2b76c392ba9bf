package app.effects

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.layout.CatalogEntry
import app.ui.ViewStyles
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.i1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.k_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.m_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import p60.d_2

/** Loads a category's entries into the carousel, loads previews asynchronously and reads VAST creative tags. */
internal class CarouselLoader {

    /** Suspend fun: loads the entries of the view's category, builds the slot row and binds previews. */
    suspend fun populate(view: EffectsPanelView, controller: EffectsPanelController) {
        // The category is read once up front, so the entries, slot row and previews below all
        // belong to the category that was current when populate started.
        val category = view.category
        val fullCatalog = controller.fullCatalog
        // The entry list is computed inside withContext(d_2.e); populate suspends here until that
        // block returns.
        val entries = withContext(d_2.e) { controller.getCarouselEffects(category, fullCatalog) }
        val getName: (CatalogEntry) -> String = { controller.getEffectName(it) }
        val isPro: () -> Boolean = controller.isProProvider

        // Build the static slot row once per category load.
        val cardW = view.cardW
        // The old cells and their holders are dropped together, so view.cards only ever holds
        // holders for cells in the current row.
        view.slotRow.removeAllViews()
        view.cards.clear()
        // The pro state is read once for the whole row rather than once per entry.
        val pro = isPro()
        for (effect in entries) {
            val name = getName(effect)
            val ring = FrameLayout(view.context).apply {
                setPadding(view.dp(3f), view.dp(3f), view.dp(3f), view.dp(3f))
            }
            val img = ImageView(view.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                background = ViewStyles.createRoundedBox(
                    Color.parseColor("#2B3343"), view.dp(12f), 0, 0)
                clipToOutline = true
            }
            // The image must stay the ring's first child, because applyBitmap finds it with
            // getChildAt(0).
            ring.addView(img, FrameLayout.LayoutParams(cardW, view.cardH))

            // The crown tag is added only when the entry is pro and isPro() returned false.
            if (effect.pro && !pro) {
                ring.addView(view.createTagView("👑"), view.createOverlayParams(Gravity.TOP or Gravity.END))
            }
            // Every card gets a check badge; it is stored in the ToggleHolder below alongside the
            // ring and label.
            val badge = view.createTagView("✓").apply {
                setTextColor(Color.WHITE)
                background = ViewStyles.createRoundedBox(
                    ViewStyles.accentOrange, view.dp(10f), 0, 0)
            }
            ring.addView(badge, view.createOverlayParams(Gravity.TOP or Gravity.START))

            val label = TextView(view.context).apply {
                text = name
                textSize = 11f
                gravity = Gravity.CENTER
                maxLines = 2
                setTypeface(typeface, Typeface.BOLD)
            }
            val cell = LinearLayout(view.context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
            cell.addView(ring)
            cell.addView(label, LinearLayout.LayoutParams(cardW + view.dp(6f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = view.dp(3f) })
            ViewStyles.applyTouchFeedback(ring)
            val effectId = effect.id
            // The click passes the id captured for this card, not a shared loop variable.
            ring.setOnClickListener { view.onSelected(effectId) }
            ring.setContentDescription(name + if (effect.pro) " PRO" else "")
            view.slotRow.addView(cell, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { marginEnd = view.dp(6f) })
            // Cards are keyed by effect id; if two entries share an id, the later holder replaces
            // the earlier one, so only the last card can receive a bitmap.
            view.cards[effectId] = ToggleHolder(ring, label, badge)
        }

        // This runs only after every card is in view.cards, so it sees the complete row before any
        // preview is loaded.
        view.refreshSelection()

        // Load missing previews and bind each into its slot as soon as it is ready.
        val profile = controller.previewProfile
        // Previews are handled one after another, so each slot shows its image as soon as that
        // entry is done rather than after all of them.
        for (effect in entries) {
            var bmp = controller.previewCache[effect.id]
            if (bmp == null) {
                bmp = withContext(EffectsPanelController.dispatcher) {
                    controller.renderPreviewForEffect(effect, profile)
                }
                // A null render is not cached, so that entry is rendered again on the next
                // populate.
                if (bmp != null) controller.previewCache[effect.id] = bmp
            }
            bmp?.let { applyBitmap(view, effect.id, it) }
        }
    }

    private fun applyBitmap(view: EffectsPanelView, effectId: String, bmp: Bitmap) {
        // Returns without doing anything if no card is registered under this id.
        val holder = view.cards[effectId] ?: return
        (holder.ring.getChildAt(0) as? ImageView)?.setImageBitmap(bmp)
    }

    /** Reads the current creative tag; the parsed values are written into the caller's refs. */
    suspend fun CoroutineScope.parseVast(
        parser: XmlPullParser,
        id: Ref.ObjectRef<String?>,
        sequence: Ref.ObjectRef<Int?>,
        adId: Ref.ObjectRef<String?>,
        apiFramework: Ref.ObjectRef<String?>,
        event: Ref.ObjectRef<m_2?>,
        allowMultipleAds: Boolean
    ) {
        // Throws CancellationException if the scope's job is cancelled, before the parser is
        // touched.
        ensureActive()
        if (i1_2.k(parser)) {
            // Advance to the first tag event
            parser.nextTag()
        }

        if (parser.eventType == XmlPullParser.END_DOCUMENT) return
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
        }

        // The starting tag's depth is the baseline: relative depth 0 is this tag and 1 is its
        // direct children.
        val initialDepth = parser.depth

        while (parser.depth >= initialDepth) {
            val depth = parser.depth - initialDepth
            when {
                depth == 0 && parser.eventType == XmlPullParser.START_TAG -> {
                    id.element = i1_2.g(parser, "id")
                    // A present but non-numeric value such as "abc" becomes 999, a value such as
                    // "2" becomes 2, and a missing attribute leaves null.
                    sequence.element = i1_2.g(parser, "sequence")?.let { it.toIntOrNull() ?: 999 }
                    adId.element = i1_2.g(parser, "adID")
                    apiFramework.element = i1_2.g(parser, "apiFramework")
                }
                depth == 0 && parser.eventType == XmlPullParser.TEXT && !parser.text.isNullOrBlank() -> {
                    parser.text.trim()
                }
                // The loop stops on the tag's own end event, leaving the parser positioned on it.
                depth == 0 && parser.eventType == XmlPullParser.END_TAG -> break
                // Only the first direct child that yields a non-null value is kept; for example, a
                // null result from "Linear" still lets a later "CompanionAds" fill the ref, while
                // deeper descendants are never examined.
                depth == 1 && parser.eventType == XmlPullParser.START_TAG && event.element == null -> {
                    event.element = when (parser.name) {
                        "Linear" -> i1_2.j(parser, allowMultipleAds)?.let { l(it) }
                        "CompanionAds" -> i1_2.l(parser).takeIf { it.isNotEmpty() }?.let { k_2(it) }
                        else -> null
                    }
                }
            }
            // Every event, including text and nested tags, is stepped over one at a time until the
            // closing tag is reached.
            parser.next()
        }
    }
}
