package twitch.access

import channel.ChannelInfo2
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.first
import logging.Callback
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

    suspend fun hasMissingScopes(twitch: ChannelInfo2): Boolean? =
        twitch.validateSession().first().let { validated ->
            when (validated) {
                is DataResult.Success -> {
                    val actuallyHas = validated.value
                    val wanted = TwitchAuthUrls.wantedScopes
                    // The answer is true as soon as one wanted scope is absent; an empty wanted
                    // list gives false.
                    wanted.any { it !in actuallyHas }
                }
                is DataResult.Error -> {
                    // A failed validation is logged and reported as unknown rather than as missing
                    // scopes.
                    Callback.logger.logErrorToAll(validated.message)
                    null
                }
            }
        }
}
