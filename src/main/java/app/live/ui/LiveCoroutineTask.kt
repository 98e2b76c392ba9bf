package app.live.ui

import app.accountlink.LiveAccountViewModel
import com.facebook.login.LoginBehavior
import kotlinx.coroutines.CoroutineScope

/**
 * The Facebook login method picked in LoginMethodFragment (kind 12), on the view model's scope:
 * the request goes on [LiveAccountViewModel.facebookLoginChannel] for the go-live tab, which runs
 * the login; no behavior means the Facebook app's login with the web as fallback.
 */
class LiveCoroutineTask(
    private val viewModel: LiveAccountViewModel,
    private val behavior: LoginBehavior?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.facebookLoginChannel.emit(behavior ?: LoginBehavior.NATIVE_WITH_FALLBACK)
    }
}
