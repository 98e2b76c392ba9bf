// Stand-in for a UI library's options sheet under its compiled name (the library can't be had): the callback its
// option click goes to (app.ui.adapters.ActionClickListener kind 3).
package sheets

class OptionsSheet(@JvmField val callback: OptionsCallback?)

interface OptionsCallback {
    fun onOptionClick()
}
