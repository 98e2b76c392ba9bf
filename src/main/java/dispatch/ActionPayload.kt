package dispatch

import android.content.Intent
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity

/**
 * The go-live tab's start once the notification prompt is past: [mode] is the live mode (1 camera,
 * 2 game, 3 video file, 4 audio only) and [target] the platform (its model or its server name).
 * The form with a server name (kind 1) starts a game live for mode 2 and a camera live otherwise.
 * The video-file and audio screens are those app/dispatch/LiveLauncher opens (P8, not in the
 * build yet); they are started here by their class names, YouTube's through the home screen's
 * live launcher.
 */
class ActionPayload(
    private val mode: Int,
    private val fragment: GoLiveFragment,
    private val target: Any,
    private val kind: Int = 1,
) : () -> Unit {

    override fun invoke() {
        val platform = (target as? PlatformModel)?.name ?: target as String
        if (kind == 1) {
            if (mode == 2) fragment.openGarvaVex(platform, false) else fragment.openCameraLive(platform)
            return
        }
        when (mode) {
            1 -> fragment.openCameraLive(platform)
            2 -> fragment.openGarvaVex(platform, false)
            3 -> openScreen(platform, "videofile", "VideoLiveActivity")
            4 -> openScreen(platform, "audiolive", "AudioLiveActivity")
        }
    }

    /** The account name is saved first; a platform without such a screen opens nothing (local recording has only the audio one). */
    private fun openScreen(platform: String, folder: String, suffix: String) {
        fragment.sharedPreferencesImp.setLastLiveUsername(fragment.accountNameFor(platform))
        val prefix = SCREEN_PREFIXES[platform] ?: return
        if (platform == "RECORD_LOCAL" && folder == "videofile") return
        val activity = fragment.requireActivity()
        val intent = Intent().setClassName(activity, "com.dalnetix.lily.live.activities.$folder.$prefix$suffix")
        if (platform == "YOUTUBE_SERVER") {
            val home = activity as? HomeActivity ?: return
            if (folder == "audiolive") intent.putExtra("STREAM_GO_LIVE_KEY", null as String?)
            home.isStartingLive = true
            home.liveLauncher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    companion object {
        private val SCREEN_PREFIXES = mapOf(
            "FACEBOOK_SERVER" to "Facebook",
            "TWITCH_SERVER" to "Twitch",
            "YOUTUBE_SERVER" to "YouTube",
            "RESTREAM_SERVER" to "Restream",
            "CUSTOM_RTMP_SERVER" to "RTMP",
            "RECORD_LOCAL" to "Recorder",
        )
    }
}
