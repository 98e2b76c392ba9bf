/*
 * Serves pager pages from a list of PlatformType values, giving each page the value's ordinal as
 * its id, so ids follow the type rather than its position.
 */
package app.live.ui

import androidx.fragment.app.Fragment
import app.pager.FragmentPageAdapter

public class ContentTabAdapter(
    public val host: Fragment,
    initial: List<PlatformType>,
) : FragmentPageAdapter(host) {
    public var items: List<PlatformType>

    init {
        this.items = initial
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    public override fun getItemId(position: Int): Long {
        return getItemAt(position).ordinal.toLong()
    }

    public override fun containsItemId(itemId: Long): Boolean {
        if (items.isEmpty()) {
            return false
        }
        for (item in items) {
            if (item.ordinal.toLong() == itemId) {
                return true
            }
        }
        return false
    }

    public fun getItemAt(position: Int): PlatformType {
        // An out-of-range position falls back to the first item. With an empty list, first()
        // throws NoSuchElementException.
        return if (position in items.indices) items[position] else items.first()
    }
}
