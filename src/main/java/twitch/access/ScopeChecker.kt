package twitch.access

import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.first
import logging.AppLog
import app.live.stream.TwitchAuthManager
import app.live.stream.TwitchAuthUrls

/**
 * Tells whether the Twitch session lacks any of the scopes the app wants.
 *
 * The three answers are:
 *  - **true**  → some wanted scopes are missing,
 *  - **false** → every wanted scope is granted,
 *  - **null**  → the session could not be validated, so nothing is known.
 */
object ScopeChecker {

    suspend fun hasMissingScopes(twitch: TwitchAuthManager): Boolean? =
        twitch.validateSession().first().let { validated ->
            when (validated) {
                is DataResult.Success<*> -> {
                    val actuallyHas = validated.value as List<*>
                    val wanted = TwitchAuthUrls.defaultScopes
                    // The answer is true as soon as one wanted scope is absent; an empty wanted
                    // list gives false.
                    wanted.any { it !in actuallyHas }
                }
                is DataResult.Error -> {
                    // A failed validation is logged and reported as unknown rather than as missing
                    // scopes.
                    AppLog.tree.log(validated.message)
                    null
                }
                else -> null
            }
        }
}
