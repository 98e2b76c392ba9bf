package app.live.dialog2

import app.ui.base.EdgeToEdgeBottomSheetFragment
import clicks.setOnSafeClickListener
import databinding.DialogFeatureVideoBinding
import visibility.hide
import visibility.show

class FeatureVideoDialogFragment : EdgeToEdgeBottomSheetFragment(
    viewBindingInflater = FeatureVideoBindingInflater
) {
    override fun bindViews() {
    }

    override fun bindListeners() {
        val binding = this.binding!! as DialogFeatureVideoBinding
        // Action codes 0 to 5 select the behaviour of each row; keep them in step with
        // FeatureVideoAction.
        binding.ivClose.setOnSafeClickListener(FeatureVideoAction(this, 0))
        binding.tvShare.setOnSafeClickListener(FeatureVideoAction(this, 1))
        // End-stream row is always hidden here, while Shorts and Rename are always shown.
        binding.tvEndStream.hide()
        binding.viewEndStream.hide()
        binding.tvShorts.show()
        binding.viewShorts.show()
        binding.tvShorts.setOnSafeClickListener(FeatureVideoAction(this, 2))
        binding.tvRename.setOnSafeClickListener(FeatureVideoAction(this, 3))
        binding.tvRename.show()
        binding.viewRename.show()
        binding.tvDelete.setOnSafeClickListener(FeatureVideoAction(this, 4))
        binding.tvCancel.setOnSafeClickListener(FeatureVideoAction(this, 5))
    }
}
