package app.discover2

// Collects one of the view model streams into the fragment; caseIndex selects the stream.
class FeedCollectorCoroutine(
        private val owner: DiscoverFeedFragment,
        private val caseIndex: Int
) {
    /**
     * collect suspends until its stream completes or the coroutine is cancelled, so each instance
     * serves a single stream for its lifetime.
     */
    suspend fun invokeSuspend() {
        when (caseIndex) {
            0 -> owner.filterViewModel.uiStateFlow.collect(EmitCollector(owner, 0))
            1 -> owner.feedViewModel.rtmpResultChannel.collect(EmitCollector(owner, 1))
            else -> owner.feedViewModel.kickResultChannel.collect(EmitCollector(owner, 2))
        }
    }
}
