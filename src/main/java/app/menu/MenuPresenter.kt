package app.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.bubble.overlay.MenuItem
import app.dashboard.ButtonStyle
import app.dashboard.DashViewFactory
import app.live.stream.YouTubeVideoUtils
import com.dalnetix.lily.live.services.Commit
import com.dalnetix.lily.live.services.TypedText

/** The tag editors' text helpers (services.YoutubeTagEditor), and the menus of the game live bubble. */
object MenuPresenter {

    /** The tags after adding [raw]'s comma-separated tags to [tags] (services.Commit): the new ones in added, tags already there left out and named in duplicates (as [tags] spells them). */
    fun parseInput(raw: String, tags: List<String>): Commit {
        val result = tags.toMutableList()
        val added = ArrayList<String>()
        val duplicates = ArrayList<String>()
        for (tag in YouTubeVideoUtils.parseTags(raw)) {
            val existing = result.firstOrNull { it.equals(tag, ignoreCase = true) }
            if (existing != null) duplicates += existing else { result += tag; added += tag }
        }
        return Commit(result, added, duplicates)
    }

    /** The typed [text] split at its last comma or new line (services.TypedText): the tags ended so far, and what is still being typed. */
    fun splitTyped(text: String): TypedText {
        val end = text.indexOfLast { it == ',' || it == '\n' } + 1
        return TypedText(text.substring(0, end), text.substring(end))
    }

    /** How many rows chips of [widths] take when they flow into [available] pixels with [gap] between them. */
    fun measureRows(available: Int, gap: Int, widths: List<Int>): Int {
        var rows = 0
        var used = 0
        for (width in widths) {
            if (rows == 0 || used + gap + width > available) {
                rows++
                used = width
            } else {
                used += gap + width
            }
        }
        return rows
    }

    /**
     * A menu of [actions] under [anchor], in a window of [windowType] (the bubble's overlay type, so
     * it shows over the game); choosing an entry closes the menu and runs it.
     */
    fun show(actions: List<MenuItem>, context: Context, anchor: View, windowType: Int) {
        val kit = DashViewFactory(context)
        val column = kit.createPaddedColumn(6, 12, 10)
        column.background = kit.createRoundedDrawable(-15330790, 12, 0xFF3B3342.toInt(), 1)
        val popup = PopupWindow(column, kit.dpToPx(220), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.windowLayoutType = windowType
        for (item in actions) {
            column.addView(kit.createButton(context.getString(item.titleRes), ButtonStyle.SECONDARY, 0) {
                popup.dismiss()
                item.action()
            }, DashViewFactory.fullWidthParams())
        }
        popup.showAsDropDown(anchor)
    }
}
