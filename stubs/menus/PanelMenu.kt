// Stand-in for AppCompat's menu builder's dispatch pause (an internal, not in its public API; see
// appbar/ToolbarMenuHost.kt).
package menus

interface PanelMenu {
    fun stopDispatchingItemsChanged()
    fun startDispatchingItemsChanged()
}
