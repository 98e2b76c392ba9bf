package app.ui6

import android.content.Intent
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.model.DataResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The screens' launched steps, by kind. Kind 1: the Twitch player's sign-in came back with [data];
 * its token is saved and the user refreshed, a failed sign-in is told, then the target plays again
 * (now with the scopes the new token holds). The other kinds' screens are not in the build yet.
 */
class LiveStreamCoroutine(
    val owner: Any?,
    val data: Any?,
    val continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val host = owner as TwitchPlayerActivity
                host.viewModel.twitch.handleRedirect(data as Intent).collect { result ->
                    if (result is DataResult.Error) {
                        Toast.makeText(host, R.string.sign_in_failed, Toast.LENGTH_SHORT).show()
                    }
                }
                host.viewModel.launchPlayback()
            }
            else -> throw IllegalStateException("LiveStreamCoroutine kind $kind is not in the build")
        }
    }
}
