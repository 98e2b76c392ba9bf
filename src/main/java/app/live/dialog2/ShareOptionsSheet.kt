/*
 * Bottom sheet on the create-poll layout that wires submit, cancel, close and the two option
 * fields to their listeners and locks dragging.
 */
package app.live.dialog2

import androidx.fragment.app.activityViewModels
import app.accountlink.OverlayViewModel
import app.binding.ErrorFieldHost
import app.ui.base.EdgeToEdgeBottomSheetFragment

class ShareOptionsSheet : EdgeToEdgeBottomSheetFragment<ErrorFieldHost>(CreatePollBindingInflater) {

    val viewModel by activityViewModels<OverlayViewModel>()

    override fun bindListeners() {
        val errorFieldHost = binding as ErrorFieldHost
        errorFieldHost.submitButton.setOnClickListener(CreatePollSubmitListener(errorFieldHost, this))
        errorFieldHost.cancelButton.setOnClickListener(DismissClickListener(this, 0))
        errorFieldHost.closeButton.setOnClickListener(DismissClickListener(this, 1))
        errorFieldHost.option1.addTextChangedListener(ClearErrorTextWatcher(errorFieldHost, 0))
        errorFieldHost.option2.addTextChangedListener(ClearErrorTextWatcher(errorFieldHost, 1))
    }

    override fun bindViews(){
        // With no behavior nothing changes; otherwise the sheet can't be dragged shut, leaving its
        // buttons as the way out.
        behavior?.isDraggable = false
    }


}
