package app.tabbar

import android.util.Log
import android.view.MenuItem
import android.view.View
import client.yalantis.com.foldingtabbar.FoldingTabBar

/**
 * A tap on one of the folding tab bar's items (the bar's role of the merged app.async.ClickDispatcher,
 * its kind 8): the bar's listener hears the item, the item is checked and its view becomes the
 * bar's selected one.
 */
class TabItemClickListener(
    private val bar: FoldingTabBar,
    private val item: MenuItem,
    private val tabView: TabIconView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tab listener may be unset; the tab is still checked and tracked below, so the bar's
        // state stays consistent even though no selection is reported.
        val listener = bar.onFoldingItemClickListener
        if (listener != null) {
            listener.onTabSelected(item)
        } else {
            Log.e("FoldingTabBar", "FoldingItemClickListener is null")
        }
        item.setChecked(true)
        // The previously active tab view is deactivated before the new one and its child index
        // are stored, so only one tab remains tracked as active.
        bar.selectedItem?.isActivated = false
        bar.selectedItem = tabView
        bar.selectedPosition = bar.indexOfChild(tabView)
    }
}
