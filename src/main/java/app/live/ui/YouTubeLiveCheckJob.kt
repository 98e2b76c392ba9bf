package app.live.ui

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Before a YouTube game live (kind 0): asks whether the signed-in channel may stream live; a yes
 * runs [onConfirmed], a no or a failed check tells the user and starts nothing.
 */
class YouTubeLiveCheckJob(
    private val fragment: GoLiveFragment,
    private val onConfirmed: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = fragment.liveModeViewModel.observeLiveState().first { it !is DataResult.Running }
        when {
            result is DataResult.Success<*> && result.value == true -> onConfirmed()
            result is DataResult.Error -> ToastHelper.showToast(
                fragment, result.message ?: fragment.getString(R.string.youtube_live_not_enabled),
            )
            else -> ToastHelper.showToast(fragment, fragment.getString(R.string.youtube_live_not_enabled))
        }
    }
}
