/*
 * A titled list of overlay items with an optional content view, plus a helper that copies a tab
 * with a new item list.
 */
package app.live.ui2

import android.view.View

data class Tab(val items: List<OverlayItem>, val content: View? = null, val title: String)
{
    companion object
    {
        @JvmStatic
        fun withItems(of: Tab, items: ArrayList<OverlayItem>) = Tab(items, of.content, of.title)
    }

    constructor(title: String, items: List<OverlayItem>) : this(items, title = title)

    override fun hashCode(): Int
    {
        // Combines title, items and content with factor 31, and a null content adds 0, so hashing
        // agrees with the generated equals on the same three properties.
        return (title.hashCode() * 31 + items.hashCode()) * 31 + (content?.hashCode() ?: 0)
    }

    override fun toString(): String
    {
        return "Tab(title=$title, items=$items, content=$content)"
    }
}
