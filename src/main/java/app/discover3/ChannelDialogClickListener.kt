package app.discover3

import android.view.View
import androidx.lifecycle.viewModelScope
import app.util.MiscUtils
import com.dalnetix.lily.live.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Click listeners for [AddChannelSheet]: closing the sheet, starting view model tasks,
 * and confirming the selected channel (asking first when it replaces an existing one).
 */
class ChannelDialogClickListener(private val dialog: AddChannelSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind picks the action: 0 closes the sheet, 1 and 2 start auth tasks, any other value
            // confirms the selection.
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                val viewModel = dialog.viewModel
                viewModel.viewModelScope
                    .launch { AuthFlowCoroutine(0, viewModel).run() }
            }

            2 -> {
                val viewModel = dialog.viewModel
                viewModel.viewModelScope
                    .launch { AuthFlowCoroutine(2, viewModel).run() }
            }

            else -> {
                // Nothing happens until a channel has been selected.
                val currentState = dialog.viewModel.uiState.value
                val selected = currentState.selected
                if (selected == null) return
                val requireArguments = dialog.requireArguments()
                // existing_id is set only when the sheet was opened for a slot that already holds
                // a channel.
                val existingId = requireArguments.getString("existing_id")
                val channelDialogAction = ChannelDialogAction(
                    dialog, 0
                )
                // One code path runs whether or not a confirmation dialog is shown.
                // Asks before replacing only when an existing channel differs from the selected
                // one; reselecting the same channel or filling an empty slot proceeds at once.
                if (existingId != null && existingId != selected.channelId) {
                    val requireArguments2 = dialog.requireArguments()
                    // A missing name shows as empty text, giving a body like "\n\n  →  New" under
                    // the replace message.
                    val existingName = requireArguments2.getString("existing_name") ?: ""
                    val requireContext = dialog.requireContext()
                    val objArr = arrayOf(dialog.platformName)
                    val name = selected.name
                    MaterialAlertDialogBuilder(requireContext)
                        .setTitle(requireContext.getString(R.string.discover_replace_title, *objArr))
                        .setMessage(
                            MiscUtils.concatFive(
                                requireContext.getString(R.string.discover_replace_body),
                                "\n\n",
                                existingName,
                                "  →  ",
                                name
                            )
                        )
                        .setNegativeButton(R.string.discover_cancel, null)
                        .setPositiveButton(
                            R.string.discover_replace,
                            { _, _ -> channelDialogAction.invoke() }
                        )
                        .show()
                } else {
                    channelDialogAction.invoke()
                }
                return
            }
        }
    }
}
