package app.live.ui

import app.accountlink.FacebookViewModel
import app.accountlink.LiveAccountViewModel
import com.dalnetix.lily.live.model.LiveChatModel
import com.facebook.login.LoginBehavior
import kotlinx.coroutines.CoroutineScope

/**
 * The Facebook login method picked in LoginMethodFragment (kind 12), on the view model's scope:
 * the request goes on [LiveAccountViewModel.facebookLoginChannel] for the go-live tab, which runs
 * the login; no behavior means the Facebook app's login with the web as fallback.
 * Kind 10: a comment of the Facebook live's comment stream (app.ads.callbacks.AdEventAdapter's
 * event-source role) goes on [FacebookViewModel.commentChannel].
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
            else -> (viewModel as LiveAccountViewModel).facebookLoginChannel.emit(value as LoginBehavior? ?: LoginBehavior.NATIVE_WITH_FALLBACK)
        }
    }
}
