package app.live.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Before a YouTube game live (kind 0): checks the signed-in channel's live set-up
 * (YouTubeViewModel.syncChannelStreams); [LiveNavigationAction] opens the set-up sheet when a step
 * is missing, else runs [onConfirmed].
 */
class YouTubeLiveCheckJob(
    private val fragment: GoLiveFragment,
    private val onConfirmed: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val youTube = fragment.rtmpSettingsViewModel
        if (!youTube.isLoggedIn()) youTube.initService()
        val state = youTube.syncChannelStreams(false) ?: return
        LiveNavigationAction(state, fragment, onConfirmed).invoke()
    }
}
