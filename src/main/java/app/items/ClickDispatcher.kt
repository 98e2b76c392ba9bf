/*
 * Click listener whose behaviour is chosen by kind, reading target, position and extra differently
 * in each branch: selecting a saved video header, opening a circular colour picker, selecting an
 * overlay tab item, or playing a music track. The secondary constructor fixes kind to 2 for
 * overlay items.
 */
package app.items

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.dalnetix.lily.live.R
import com.github.dhaval2404.colorpicker.model.ColorShape
import app.ads.callbacks.ScriptInjector
import app.live.ui2.MusicControlPanel
import app.live.ui2.OverlayItem
import app.live.ui2.OverlayTabBar
import app.live.ui2.Track
import pickers.LiveStreamRepository

class ClickDispatcher(private val target: Any, private val position: Int, private val extra: Any, private val kind: Int) : View.OnClickListener {
    constructor(item: OverlayItem, extra: OverlayTabBar, position: Int) : this(item, position, extra, 2)

    override fun onClick(view: View) {
        // Every kind other than 0, 1 and 2 goes to the music branch, which shows the credit label
        // only when the track has a non-blank attribution.
        when (kind) {
            // Marks as selected only the child of extra at index position, then refreshes the
            // header.
            0 -> (target as SavedVideoController).let { it.selectedIndex = position; (extra as LinearLayout).children.forEachIndexed { i, v -> v.isSelected = i == position }; it.updateHeader() }
            1 -> { val picker = LiveStreamRepository((target as View).context, 11).apply { listener = ScriptInjector(18, view, extra as (Int) -> Unit); colorShape = ColorShape.CIRCLE; color = com.bumptech.glide.e_2.r(position) }; picker.show() }
            // A second tap on the already selected editable item opens the editor instead.
            // Otherwise the position is stored for the current tab, and with crossTabExclusive
            // every other tab resets to 0; for example, tab 1 picking 3 with three tabs stores 3
            // at index 1 and 0 at indices 0 and 2.
            2 -> (extra as OverlayTabBar).let { bar -> val item = target as OverlayItem; val sel = bar.lastSelectedIndexByTab; val selId = bar.selectedIndex; if (item.editable && sel[selId]?.equals(position) == true) bar.onEdit?.invoke(item) else { sel[selId] = position; if (bar.crossTabExclusive) bar.currentTabs.indices.forEach { if (it != selId) sel[it] = 0 }; bar.updateItemSelection(position); bar.onTabSelected?.invoke(item) } }
            else -> (target as MusicControlPanel).apply { selectedIndex = position; highlightTrack(position); onTrackSelected?.invoke(extra as Track); setPlaying(true); creditLabel.let { v -> val a = (extra as Track).attribution; if (!a.isNullOrBlank()) { v.text = context.getString(R.string.music_credit_track, (extra as Track).title, a); v.visibility = View.VISIBLE } } }
        }
    }
}
