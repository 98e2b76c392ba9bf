// Stand-in for a spinner's selection callback (see viewability/ViewabilityListener.kt).
package selection

import com.jaredrummler.materialspinner.MaterialSpinner

interface ItemSelectionListener {
    fun onItemSelected(spinner: MaterialSpinner, i: Int)
}
