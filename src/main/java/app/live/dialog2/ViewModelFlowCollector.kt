package app.live.dialog2

import ads.animation.SplashFlowLambda
import app.di.SessionComponent
import com.dalnetix.lily.live.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The platform list's YouTube sign-out (ads.ActionTask kind 15), on the list's view lifecycle: the stored YouTube
 * sign-in is revoked and forgotten (as the account sheet's sign-out does), then the row's user is dropped.
 */
class ViewModelFlowCollector(
    val fragment: PlatformListFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = fragment.requireContext().applicationContext as Application
        withContext(Dispatchers.IO) {
            flow(SplashFlowLambda.signOut(SessionComponent(app.component).newSession(), false)).collect {}
        }
        fragment.clearUserForPlatform("YOUTUBE_SERVER")
    }
}
