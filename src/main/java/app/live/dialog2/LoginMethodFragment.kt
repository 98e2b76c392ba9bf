/*
 * Bottom sheet that reuses the YouTube account selection layout to offer two Facebook login
 * choices. It relabels the two option rows and routes every tap to an AccountChoiceClickListener,
 * each with its own kind from 0 to 3.
 */
package app.live.dialog2

import androidx.fragment.app.activityViewModels
import app.accountlink.LiveAccountViewModel
import app.binding.SelectYoutubeAccountDialogBinding
import app.ui.base.EdgeToEdgeBottomSheetFragment

class LoginMethodFragment : EdgeToEdgeBottomSheetFragment<SelectYoutubeAccountDialogBinding>(SelectYoutubeAccountInflater) {

    /**
     * Lazily gets the LiveAccountViewModel scoped to the host activity, so it is shared with that
     * activity and its other fragments.
     */
    @JvmField
    val viewModel: Lazy<LiveAccountViewModel> = activityViewModels()

    override fun bindViews() {}

    override fun bindListeners() {
        val dialogBinding = binding!! as SelectYoutubeAccountDialogBinding
        dialogBinding.googleAccountLabel.text = "Facebook App Login"
        dialogBinding.youtubeChannelLabel.text = "Facebook Web Login"
        dialogBinding.googleAccountLabel.setOnClickListener(AccountChoiceClickListener(this, 0))
        dialogBinding.youtubeChannelLabel.setOnClickListener(AccountChoiceClickListener(this, 1))
        dialogBinding.cancelLabel.setOnClickListener(AccountChoiceClickListener(this, 2))
        dialogBinding.closeIcon.setOnClickListener(AccountChoiceClickListener(this, 3))
    }
}
