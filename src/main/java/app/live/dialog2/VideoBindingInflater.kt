package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnetix.lily.live.databinding.DialogFeatureVideoBinding

/**
 * Adapts the generated DialogFeatureVideoBinding.inflate to a function value for the bottom-sheet
 * base class.
 */
internal object VideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogFeatureVideoBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean) =
        DialogFeatureVideoBinding.inflate(p1, p2, p3)
}
