/*
 * Bottom sheet of video actions. Each row gets a DebouncedClickListener built with 600L, which
 * runs VideoActionTask with this fragment and that row's action code. Visibility is set in code:
 * the end-stream row is hidden, while the shorts and rename rows are shown.
 */
package app.live.dialog2

import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.graphics.blend.DebouncedClickListener
import app.binding.FeatureVideoDialogBinding
import views.hide
import views.show

class FeatureVideoDialogFragment : EdgeToEdgeBottomSheetFragment<FeatureVideoDialogBinding>(
    inflate = FeatureVideoBindingInflater
) {
    /**
     * Nothing to fill in here, because all view setup happens in bindListeners.
     */
    override fun bindViews() {
    }

    override fun bindListeners() {
        // Throws if binding is still null, so listeners can only be bound after inflation.
        val binding = this.binding!!
        // Action codes 0 to 5 select the behaviour of each row; keep them in step with
        // VideoActionTask.
        binding.closeIcon.setOnClickListener(DebouncedClickListener(600L) { VideoActionTask(this, 0).invoke() })
        binding.shareButton.setOnClickListener(DebouncedClickListener(600L) { VideoActionTask(this, 1).invoke() })
        // Visibility is set here on every bind, so this sheet never shows the end-stream row,
        // whatever the layout's defaults are.
        binding.endStreamButton.hide()
        binding.endStreamDivider.hide()
        binding.shortsButton.show()
        binding.shortsDivider.show()
        binding.shortsButton.setOnClickListener(DebouncedClickListener(600L) { VideoActionTask(this, 2).invoke() })
        binding.renameButton.setOnClickListener(DebouncedClickListener(600L) { VideoActionTask(this, 3).invoke() })
        binding.renameButton.show()
        binding.renameDivider.show()
        binding.deleteButton.setOnClickListener(DebouncedClickListener(600L) { VideoActionTask(this, 4).invoke() })
        binding.cancelButton.setOnClickListener(DebouncedClickListener(600L) { VideoActionTask(this, 5).invoke() })
    }
}
