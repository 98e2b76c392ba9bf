package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FeatureVideoDialogBinding

/**
 * Adapts the generated FeatureVideoDialogBinding.inflate to a function value for the bottom-sheet
 * base class.
 */
internal object VideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FeatureVideoDialogBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean) =
        FeatureVideoDialogBinding.inflate(p1, p2, p3)
}
