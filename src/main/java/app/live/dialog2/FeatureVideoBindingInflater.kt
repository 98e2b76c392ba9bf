package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.DialogFeatureVideoBinding

/**
 * Delegates directly to the generated binding, with no extra checks.
 */
object FeatureVideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogFeatureVideoBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogFeatureVideoBinding {
        return DialogFeatureVideoBinding.inflate(inflater, parent, attachToParent)
    }
}
