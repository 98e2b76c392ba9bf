// Stand-in for an R8-merged spinner callback's interface (app.live.dialog2.MultiCallback: the YouTube camera
// screens' stream type pick).
package spinners

import com.jaredrummler.materialspinner.MaterialSpinner

interface SpinnerSelectionListener {
    fun onYoutubeTypeSelected(spinner: MaterialSpinner, position: Int)
}
