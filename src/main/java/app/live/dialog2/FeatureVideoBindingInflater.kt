/*
 * Serves as the inflate function handed to the feature video bottom sheet, delegating straight to
 * FeatureVideoDialogBinding.inflate with the same three arguments.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FeatureVideoDialogBinding

object FeatureVideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FeatureVideoDialogBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FeatureVideoDialogBinding {
        return FeatureVideoDialogBinding.inflate(inflater, parent, attachToParent)
    }
}
