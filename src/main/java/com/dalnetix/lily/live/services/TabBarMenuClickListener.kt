package com.dalnetix.lily.live.services

import android.view.MenuItem
import app.tabbar.FoldingItemClickListener
import com.dalnetix.lily.live.R

/**
 * A tap on an item of the game live's floating tab bar (the live room's role of the merged
 * ServiceAdapter, its kind 0). As with the circular menu's buttons, the bar closes first (taking down
 * the window it was over), then the item's action runs on the live service that shows the bar.
 */
class TabBarMenuClickListener(private val screen: LiveServiceHost) : FoldingItemClickListener {

    override fun onMenuItemClick(item: MenuItem) {
        val host = screen.menuListener
        LiveServiceHost.dismissMenu(screen)
        when (item.itemId) {
            R.id.ftb_menu_mic -> host.onButton4Click()
            R.id.ftb_menu_start_stop -> host.onButton2Click()
            R.id.ftb_menu_tool -> host.onButton5Click()
            R.id.ftb_menu_chat_setting -> host.onButton3Click()
            // ftb_menu_close: closing the bar is all it does.
        }
    }
}
