/*
 * Adapts DialogAskDrawOverlayBinding.inflate to a three-argument function object, so
 * AskDrawOverlayDialogFragment can pass it to BaseBindingFragment to build its binding.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnetix.lily.live.databinding.DialogAskDrawOverlayBinding

object AskDrawOverlayBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogAskDrawOverlayBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogAskDrawOverlayBinding {
        return DialogAskDrawOverlayBinding.inflate(inflater, parent, attachToParent)
    }
}
