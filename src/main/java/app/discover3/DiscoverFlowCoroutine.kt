/*
 * Collects one of the sheet's view-model flows into a MineFlowCollector: kind 0 takes uiState, any
 * other kind takes eventFlow.
 */
package app.discover3

internal class DiscoverFlowCoroutine(
    private val owner: AddChannelSheet,
    private val kind: Int
) {
    suspend fun run() {
        if (kind == 0) {
            owner.viewModel.uiState.collect(MineFlowCollector(owner, 0))
        } else {
            owner.viewModel.eventFlow.collect(MineFlowCollector(owner, 1))
        }
    }
}
