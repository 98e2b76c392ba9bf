package spinner

import com.jaredrummler.materialspinner.MaterialSpinner

/** Spinner helpers of the quality pickers. */
object SpinnerUtils {
    /** Whether the spinner's item at [position] reads [value]. */
    @JvmStatic
    fun spinnerItemEquals(spinner: MaterialSpinner, position: Int, value: String): Boolean =
        spinner.getItems<Any?>()[position].toString() == value
}
