package presenter

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Fragment results as the setup sheet hands them to the screen that opened it. */
object MenuPresenter {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** Delivers [result] under [requestKey] to the listener set on the fragment's manager. */
    @JvmStatic
    fun sendResult(result: Bundle, fragment: Fragment, requestKey: String) {
        fragment.parentFragmentManager.setFragmentResult(requestKey, result)
    }
}
