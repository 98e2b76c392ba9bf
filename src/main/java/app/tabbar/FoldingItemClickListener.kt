package app.tabbar

import android.view.MenuItem

/** Hears which menu item of the folding tab bar was tapped. */
interface FoldingItemClickListener {
    fun onMenuItemClick(item: MenuItem)

    /** The name ClickDispatcher reports a tap by. */
    fun onTabSelected(item: MenuItem) = onMenuItemClick(item)
}
