/*
 * Shows a bottom sheet listing three live modes. bindViews builds the models with
 * instanceLiveMode(1), (2) and (3), submits them to a lazily built adapter, and then attaches a
 * vertical layout manager and that adapter to the list. A show listener is set on the dialog when
 * it is created.
 */
package app.live.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.accountlink.LiveAccountViewModel
import app.accounts.ui.ChooseLiveModeAdapter
import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.binding.ListWithDividerBinding
import com.dalnetix.lily.live.model.LiveModeModel

class LiveModeDialog : EdgeToEdgeBottomSheetFragment<ListWithDividerBinding>(DialogSelectLiveModeInflater) {
    /**
     * Built on first access, which happens in bindViews.
     */
    private val adapter: ChooseLiveModeAdapter by lazy(LiveModeDialogInitializer(this, 1))
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance.
     */
    val liveAccountViewModel: LiveAccountViewModel by activityViewModels()

    override fun bindListeners() {
    }

    override fun bindViews() {
        val data = listOf(
            LiveModeModel.instanceLiveMode(1),
            LiveModeModel.instanceLiveMode(2),
            LiveModeModel.instanceLiveMode(3))
        adapter.submitList(data)
        // binding!! throws if it runs while no view binding exists.
        binding!!.list.layoutManager = LinearLayoutManager(requireContext())
        binding!!.list.adapter = this.adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }
}
