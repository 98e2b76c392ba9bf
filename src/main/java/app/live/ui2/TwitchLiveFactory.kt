/*
 * No-argument factory whose kind decides what it returns as Any. Kind 0 builds the category
 * selector and wires it into the activity, and kind 1 returns the stream-input background
 * drawable. Kind 2 packages the client id, access token and user id as Auth. Any other kind
 * expands the activity and returns Unit.
 */
package app.live.ui2

import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.services.StreamType
import com.dalnetix.lily.live.services.TwitchCategorySelector
import androidx.appcompat.content.res.AppCompatResources
import app.live.stream.Auth

class TwitchLiveFactory(
    val activity: TwitchCameraLiveActivity,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val twitchMeta = activity.binding.twitchMeta
                // The selector receives a kind-2 factory rather than an Auth value, so each call
                // to that factory reads the token and user as they are at that moment.
                val selector = TwitchCategorySelector(
                    twitchMeta, activity.lifecycleScope, StreamType.CAMERA, TwitchLiveFactory(activity, 2)
                )
                // The summary callback runs a kind-3 factory, which expands the activity.
                selector.selector.bindSummary(activity.binding.streamSummary) { TwitchLiveFactory(activity, 3)() }
                // With the activity as lifecycle owner, the callback is removed once the activity
                // is destroyed.
                activity.onBackPressedDispatcher.addCallback(activity, activity.backPressedCallback)
                return selector
            }
            1 -> {
                val drawable = AppCompatResources.getDrawable(activity, R.drawable.bg_edt_input_stream)
                // checkNotNull throws IllegalStateException if the drawable cannot be resolved.
                return checkNotNull(drawable)
            }
            2 -> {
                val clientId = Givens.twitchClientId
                // Without a signed-in channel, the access token and user id are null.
                val accessToken = activity.twitchAuth.getAccessToken()
                val userId = activity.currentUser?.id
                return Auth(clientId, accessToken, userId)
            }
            else -> {
                activity.setExpanded(true)
                return Unit
            }
        }
    }
}
