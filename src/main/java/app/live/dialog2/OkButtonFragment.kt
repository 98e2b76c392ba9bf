package app.live.dialog2

import app.accountlink.FacebookViewModel
import app.binding.TitleBarBinding
import app.extensions.quickSetOnClickListener

/**
 * Title bar fragment whose only action is closing itself.
 */
class OkButtonFragment : BaseBindingFragment<TitleBarBinding, FacebookViewModel>(
    TitleBarBinding::inflate
) {

    override fun setupOkButton() {
        // The OK button only dismisses.
        binding.btnOk.quickSetOnClickListener { dismiss() }
    }
}
