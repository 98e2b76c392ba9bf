/*
 * Shows the dialog built from DialogAskDrawOverlayBinding and forwards its two buttons to the host
 * activity. The host must implement DialogOverlayListener, or either click throws
 * ClassCastException.
 */
package app.live.dialog2

import app.live.ext.onClick
import com.dalnetix.lily.live.databinding.DialogAskDrawOverlayBinding

class AskDrawOverlayDialogFragment :
    BaseBindingFragment<DialogAskDrawOverlayBinding>(AskDrawOverlayBindingInflater) {
    override fun setupViews() {
        binding.btnNegative.onClick {
            (requireActivity() as DialogOverlayListener).onCloseClicked()
        }

        binding.btnOke.onClick {
            (requireActivity() as DialogOverlayListener).onOkClicked()
        }
    }

}
