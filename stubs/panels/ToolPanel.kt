// Stand-in for a UI library's tool panel under its compiled name (the library can't be had): the callback its
// button click goes to (app.ui.adapters.ActionClickListener kind 4).
package panels

class ToolPanel(@JvmField val callback: ToolPanelCallback?)

interface ToolPanelCallback {
    fun onPanelClick()
}
