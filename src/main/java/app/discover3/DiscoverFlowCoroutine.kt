package app.discover3

internal class DiscoverFlowCoroutine(
    private val owner: AddChannelSheet,
    private val kind: Int
) {
    suspend fun run() {
        if (kind == 0) {
            // Kind 0 collects UI state; any other kind collects events.
            // The sheet's render and onEvent take each value (the compiled collector MineFlowCollector delegates to them).
            owner.viewModel.uiState.collect { owner.render(it) }
        } else {
            owner.viewModel.eventFlow.collect { owner.onEvent(it) }
        }
    }
}
