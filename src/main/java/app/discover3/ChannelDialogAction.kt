/*
 * Publishes the channel selected in an AddChannelSheet (kind 0), or expands the sheet's category
 * list (any other kind). For kind 0 it logs a consent event with the sheet's platform, then
 * launches the view model's publish in the view model's scope.
 */
package app.discover3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChannelDialogAction(private val dialog: AddChannelSheet, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                analytics.Analytics.logEvent(
                    dialog.requireContext(),
                    "discover_share_consent",
                    "platform" to dialog.platform,
                )
                val viewModel = dialog.viewModel
                val currentState = viewModel.state.value
                val selected = currentState.selected
                if (selected == null) return
                val category = currentState.category
                if (category == null) return
                // The method returns without publishing if there is no selection, no category, or
                // a publish is already marked busy. Because busy is set before the launch, a later
                // tap that sees the updated state stops here.
                if (currentState.busy) return
                viewModel.state.update { it.copy(busy = true) }
                val viewModelScope = viewModel.viewModelScope
                viewModelScope.launch { viewModel.publish(selected, currentState, category) }
            }

            else -> {
                // The flag is set before render so that this render call already shows every
                // category.
                dialog.showAllCategories = true
                dialog.render(dialog.viewModel.uiState.value)
            }
        }
    }

}
