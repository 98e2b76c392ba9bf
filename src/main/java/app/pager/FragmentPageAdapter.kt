package app.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter whose pages are built from their item ids: subclasses give the ids
 * (getItemId/containsItemId) and the host sets [pageFactory] before the pager is attached.
 */
abstract class FragmentPageAdapter(host: Fragment) : FragmentStateAdapter(host) {
    var pageFactory: (Long) -> Fragment = { Fragment() }

    override fun createFragment(position: Int): Fragment = pageFactory(getItemId(position))

    /** Whether a page of [itemId] is still listed; subclasses with their own ids override it. */
    open fun containsItemId(itemId: Long): Boolean = super.containsItem(itemId)

    override fun containsItem(itemId: Long): Boolean = containsItemId(itemId)
}
