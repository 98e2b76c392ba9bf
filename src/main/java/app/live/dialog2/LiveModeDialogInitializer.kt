package app.live.dialog2

import app.accounts.ui.ChooseLiveModeAdapter

/**
 * The live-mode sheet's lazy adapter (kind 1, the only kind the sheet makes): its rows mark the current mode, and a
 * picked mode becomes the live mode (kept for the next start) and closes the sheet.
 */
class LiveModeDialogInitializer(private val dialog: LiveModeDialog, private val kind: Int) : () -> ChooseLiveModeAdapter {
    override fun invoke(): ChooseLiveModeAdapter =
        ChooseLiveModeAdapter(dialog.liveAccountViewModel.liveMode.value.id) { mode ->
            dialog.liveAccountViewModel.startLiveMode(mode)
            dialog.dismissAllowingStateLoss()
        }
}
