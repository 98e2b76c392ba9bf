package app.live.dialog2

import androidx.fragment.app.activityViewModels
import app.accountlink.OverlayViewModel
import app.background.ClickHandler
import app.binding.ErrorFieldHost
import app.ui.base.EdgeToEdgeBottomSheetFragment

class ShareOptionsSheet : EdgeToEdgeBottomSheetFragment<ErrorFieldHost>(CreatePollBindingInflater) {

    val viewModel by activityViewModels<OverlayViewModel>()

    override fun bindListeners() {
        val errorFieldHost = binding as ErrorFieldHost
        // The submit handler gets the binding and this sheet, so it can read the fields and
        // dismiss.
        errorFieldHost.submitButton.setOnClickListener(ClickHandler(index = 17, errorFieldHost, this))
        errorFieldHost.cancelButton.setOnClickListener(DismissClickListener(this,index = 0))
        errorFieldHost.closeButton.setOnClickListener(DismissClickListener(this,index = 1))
        // Each watcher's index selects which option field's error it clears when text changes.
        errorFieldHost.edtOption1.addTextChangedListener(ClearErrorTextWatcher(errorFieldHost,index = 0))
        errorFieldHost.edtOption2.addTextChangedListener(ClearErrorTextWatcher(errorFieldHost,index = 1))
    }

    override fun bindViews(){
        // Dragging is off, so the sheet closes only through the cancel or close buttons.
        behavior?.isDraggable = false
    }


}
