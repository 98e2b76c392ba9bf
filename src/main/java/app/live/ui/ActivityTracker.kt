package app.live.ui

import androidx.recyclerview.widget.GridLayoutManager
import app.twitch.HeaderItem

/**
 * Span sizes of a grid list; [kind] picks the list. Written so far: kind 0, the Twitch videos tab's
 * two-column grid ([callback] the tab), where a group header takes the whole row.
 */
internal class ActivityTracker(private val callback: Any, private val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = when (kind) {
        else -> if ((callback as TwitchTabFragment).adapter.currentList.getOrNull(position) is HeaderItem) 2 else 1
    }
}
