// Stand-in for an R8-merged spinner callback's interface (app.live.dialog2.MultiCallback: the YouTube camera
// screens' stream type pick): a MaterialSpinner item listener whose pick is handed on as the type selection.
package spinners

import com.jaredrummler.materialspinner.MaterialSpinner

interface SpinnerSelectionListener : MaterialSpinner.OnItemSelectedListener<Any?> {
    fun onYoutubeTypeSelected(spinner: MaterialSpinner, position: Int)

    override fun onItemSelected(view: MaterialSpinner, position: Int, id: Long, item: Any?) {
        onYoutubeTypeSelected(view, position)
    }
}
