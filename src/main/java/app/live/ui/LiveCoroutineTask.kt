package app.live.ui

import app.accountlink.FacebookViewModel
import app.accountlink.LiveAccountViewModel
import app.accountlink.OverlayViewModel
import com.dalnetix.lily.live.model.FilterModel
import com.dalnetix.lily.live.model.TextOverlayModel
import com.dalnetix.lily.live.model.LiveChatModel
import com.facebook.login.LoginBehavior
import kotlinx.coroutines.CoroutineScope

/**
 * The Facebook login method picked in LoginMethodFragment (kind 12), on the view model's scope:
 * the request goes on [LiveAccountViewModel.facebookLoginChannel] for the go-live tab, which runs
 * the login; no behavior means the Facebook app's login with the web as fallback.
 * Kind 10: a comment of the Facebook live's comment stream (app.ads.callbacks.AdEventAdapter's
 * event-source role) goes on [FacebookViewModel.commentChannel].
 * Kinds 7 and 9: the camera live's picked filter and text overlay (app.live.ui2.CameraLiveAction kinds 1 and 7) go
 * on its [OverlayViewModel]'s flows.
 */
class LiveCoroutineTask(
    private val viewModel: Any,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            10 -> (viewModel as FacebookViewModel).commentChannel.send(value as LiveChatModel)
            7 -> (viewModel as OverlayViewModel).filterFlow.emit(value as FilterModel?)
            9 -> (viewModel as OverlayViewModel).textOverlayFlow.emit(value as TextOverlayModel?)
            else -> (viewModel as LiveAccountViewModel).facebookLoginChannel.emit(value as LoginBehavior? ?: LoginBehavior.NATIVE_WITH_FALLBACK)
        }
    }
}
