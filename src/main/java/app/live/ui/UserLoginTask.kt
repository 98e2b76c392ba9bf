package app.live.ui

import com.dalnetix.lily.live.model.UserModel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope

/**
 * A user shown on the go-live tab's platform list (kind 29): analytics keeps which platforms the
 * app's user streams to as a user property ("linked_youtube" and the like).
 */
class UserLoginTask(
    private val fragment: GoLiveFragment,
    private val user: UserModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.context ?: return
        val platform = user.platformName?.removeSuffix("_SERVER")?.lowercase() ?: return
        FirebaseAnalytics.getInstance(context).setUserProperty("linked_$platform", "true")
    }
}
