/*
 * Handles fragment-result bundles for GoLiveFragment, and the constructor key picks which bundle
 * shape is read. Key 0 reads a SERVER string and sends it to a login, preset or destination-sheet
 * action on the fragment. Every other key reads preset_id and action, and either starts a go-live
 * through a coroutine or opens the preset. A missing bundle entry or an unknown value ends the
 * call with no effect.
 */
package app.live.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.model.PlatformModel
import kotlinx.coroutines.launch

internal class LiveSetupResultListener(
    private val fragment: GoLiveFragment,
    private val key: Int,
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // requestKey is never read; only the constructor key picks the branch.
        when (this.key) {
            0 -> {
                val server = bundle.getString("SERVER")
                if (server == null)      {
                    return
                }

                // Each case label is matched against the string's hash and then confirmed with a
                // full equality test, so a different string that shares a hash falls through and
                // does nothing.
                when (server.hashCode()) {
                    -1242547921 -> if (server == "TWITCH_SERVER") {
                        fragment.startTwitchLogin()
                        return
                    }

                    -1210584228 -> if (server.equals("KICK_SERVER")) {
                        fragment.startKickLogin()
                        return
                    }

                    954176560 -> if (server.equals("INSTAGRAM_RTMP_SERVER")) {
                        // The preset id here is a fixed literal, unlike the setup action below,
                        // which passes the id taken from the bundle.
                        fragment.openRtmpPreset("instagram")
                        return
                    }

                    -1825109284 -> if (server.equals("FACEBOOK_SERVER")) {
                        fragment.showFacebookLogin()
                        return
                    }

                    604065167 -> if (server.equals("RESTREAM_SERVER")) {
                        fragment.startRestreamLogin()
                        return
                    }

                    1073227151 -> if (server.equals("CUSTOM_RTMP_SERVER")) {
                        fragment.showRtmpDestinationSheet()
                        return
                    }

                    else -> {}
                }
            }

            else -> {
                // preset_id is required even for go_live, which never uses it, so a go_live bundle
                // without it is ignored.
                val presetId = bundle.getString("preset_id")
                if (presetId == null)      {
                    return
                }

                val action = bundle.getString("action")
                if (action == null)      {
                    return
                }

                when (action.hashCode()) {
                    192490979 -> if (action.equals("go_live")) {
                        // The flag is set before the coroutine starts so it is already true when
                        // the custom RTMP tap runs.
                        fragment.kickPending = true
                        // The launch is tied to the fragment's view lifecycle, so the go-live tap is
                        // dropped if the view is destroyed first.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            // The go-live request goes through the same onPlatformClick path as
                            // picking the custom RTMP platform.
                            fragment.onPlatformClick(PlatformModel("CUSTOM_RTMP_SERVER"))
                        }
                        return
                    }

                    109329021 -> if (action.equals("setup")) {
                        // setup passes the bundle's preset_id straight to openRtmpPreset.
                        fragment.openRtmpPreset(presetId)
                        return
                    }

                    else -> {}
                }
            }
        }
    }
}
