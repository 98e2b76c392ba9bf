package app.live.dialog2

import app.ui.base.EdgeToEdgeBottomSheetFragment
import clicks.setOnSafeClickListener
import app.binding.FeatureVideoDialogBinding
import views.hide
import views.show

class FeatureVideoDialogFragment : EdgeToEdgeBottomSheetFragment<FeatureVideoDialogBinding>(
    inflate = FeatureVideoBindingInflater
) {
    override fun bindViews() {
    }

    override fun bindListeners() {
        val binding = this.binding!!
        // Action codes 0 to 5 select the behaviour of each row; keep them in step with
        // VideoActionTask.
        binding.closeIcon.setOnSafeClickListener(VideoActionTask(this, 0))
        binding.shareButton.setOnSafeClickListener(VideoActionTask(this, 1))
        // End-stream row is always hidden here, while Shorts and Rename are always shown.
        binding.endStreamButton.hide()
        binding.endStreamDivider.hide()
        binding.shortsButton.show()
        binding.shortsDivider.show()
        binding.shortsButton.setOnSafeClickListener(VideoActionTask(this, 2))
        binding.renameButton.setOnSafeClickListener(VideoActionTask(this, 3))
        binding.renameButton.show()
        binding.renameDivider.show()
        binding.deleteButton.setOnSafeClickListener(VideoActionTask(this, 4))
        binding.cancelButton.setOnSafeClickListener(VideoActionTask(this, 5))
    }
}
