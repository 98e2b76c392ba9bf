// Stand-in for AppCompat's delegate as its action-menu callback sees it (its window and its close of the action menu
// are not public): the window whose callback hears of an opened menu, and the close.
package ui

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

open class WindowDelegate(@JvmField val window: Window) {
    open fun closeMenu(menu: MenuBuilder) {
        menu.close()
    }
}
