/*
 * Inflates DialogHideFabDescriptionBinding through HideFabDescriptionInflater, and tapping btnOk
 * dismisses the fragment.
 */
package app.live.dialog2

import app.binding.DialogHideFabDescriptionBinding
import app.live.ext.onClick

class OkButtonFragment : BaseBindingFragment<DialogHideFabDescriptionBinding>(
    HideFabDescriptionInflater
) {

    override fun setupOkButton() {
        binding.btnOk.onClick { dismiss() }
    }
}
