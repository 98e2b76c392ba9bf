/*
 * Bottom sheet offering Google account or YouTube channel as the account type; each of its four
 * controls gets a DialogClickListener with its own index, and the activity-scoped view model is
 * what that listener saves into.
 */
package app.live.dialog2

import androidx.fragment.app.activityViewModels
import app.accountlink.LiveAccountViewModel
import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.binding.SelectYoutubeAccountDialogBinding

class StreamTypeDialog : EdgeToEdgeBottomSheetFragment<SelectYoutubeAccountDialogBinding>(SelectYoutubeAccountBindingInflater) {

    val viewModel by activityViewModels<LiveAccountViewModel>()

    override fun bindListeners() {
        val selectAccountBinding = binding as SelectYoutubeAccountDialogBinding
        selectAccountBinding.googleAccountLabel.setOnClickListener(DialogClickListener(this,index = 0))
        selectAccountBinding.youtubeChannelLabel.setOnClickListener(DialogClickListener(this,index = 1))
        // Indices 2 and 3 fall to the listener's else branch, so cancel and close only dismiss.
        selectAccountBinding.cancelLabel.setOnClickListener(DialogClickListener(this,index = 2))
        selectAccountBinding.closeIcon.setOnClickListener(DialogClickListener(this,index = 3))
    }

    override fun bindViews(){

    }

}
