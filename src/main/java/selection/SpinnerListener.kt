package selection

import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * A mode spinner's listener: MaterialSpinner's item listener reduced to the spinner and the picked
 * index (the older main screen's AdBridge, kind 24).
 */
interface SpinnerListener : MaterialSpinner.OnItemSelectedListener<Any?> {
    fun onModeSelected(spinner: MaterialSpinner, index: Int)

    override fun onItemSelected(view: MaterialSpinner, position: Int, id: Long, item: Any?) =
        onModeSelected(view, position)
}
