package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FeatureVideoDialogBinding

/**
 * Adapts the generated FeatureVideoDialogBinding.inflate to a function value for the bottom-sheet
 * base class.
 */
internal object VideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FeatureVideoDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        FeatureVideoDialogBinding.inflate(inflater, parent, attachToParent)
}
