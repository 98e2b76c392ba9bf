// Stand-in for the app's merged menu callback (AppCompat's action-menu presenter callback and a popup's item
// listener under one R8 name; the compiled interface can't be had): a sub-menu opened, a menu closed, an item clicked.
package menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onMenuOpen(menu: MenuBuilder): Boolean

    fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean)

    fun onMenuItemClicked(item: MenuItem): Boolean
}
