package app.live.dialog2

import app.accounts.ui.ChooseLiveModeAdapter
import com.dalnetix.lily.live.model.LiveModeModel

/**
 * The live-mode sheet's lazy adapter (kind 1, the only kind the sheet makes): its rows mark the current mode, and a
 * picked mode goes to LiveActionDispatcher kind 0 (it becomes the live mode, kept for the next start, and the sheet closes).
 */
class LiveModeDialogInitializer(private val dialog: LiveModeDialog, private val kind: Int) : () -> ChooseLiveModeAdapter {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ChooseLiveModeAdapter =
        ChooseLiveModeAdapter(dialog.liveAccountViewModel.liveMode.value.id, LiveActionDispatcher(dialog, 0) as (LiveModeModel) -> Unit)
}
