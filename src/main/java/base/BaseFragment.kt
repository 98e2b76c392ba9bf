package base

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the preference screens (settings, information): the screen builds its preference
 * hierarchy in [onCreatePreferences] from the root key it is given.
 */
abstract class BaseFragment : PreferenceFragmentCompat() {

    final override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        onCreatePreferences(rootKey)
    }

    abstract fun onCreatePreferences(rootKey: String?)
}
