package spinneritems

import com.jaredrummler.materialspinner.MaterialSpinner
import spinner.SpinnerUtils

/** Whether this spinner's item at [position] reads [value] (spinner.SpinnerUtils.spinnerItemEquals). */
fun MaterialSpinner.spinnerItemEquals(position: Int, value: String): Boolean =
    SpinnerUtils.spinnerItemEquals(this, position, value)
