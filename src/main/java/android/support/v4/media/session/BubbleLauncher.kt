package android.support.v4.media.session

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.streaming.SettingsStore
import com.dalnetix.lily.live.activities.RequestScreenCaptureActivity
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import com.dalnetix.lily.live.services.FacebookService
import com.dalnetix.lily.live.services.KickService
import com.dalnetix.lily.live.services.MultiStreamService
import com.dalnetix.lily.live.services.RTMPService
import com.dalnetix.lily.live.services.RecorderService
import com.dalnetix.lily.live.services.RestreamService
import com.dalnetix.lily.live.services.TwitchService
import com.dalnetix.lily.live.services.YouTubeService

/**
 * The game live's start from the go-live tab: each destination has its screen-capture service,
 * which shows its floating bubble over the game.
 */
object BubbleLauncher {
    /** The game-live service of [platform], or null when it has none. */
    @JvmStatic
    fun configFor(platform: String?): Class<out Service>? = when (platform) {
        "FACEBOOK_SERVER" -> FacebookService::class.java
        "YOUTUBE_SERVER" -> YouTubeService::class.java
        "TWITCH_SERVER" -> TwitchService::class.java
        "KICK_SERVER" -> KickService::class.java
        "RESTREAM_SERVER" -> RestreamService::class.java
        "CUSTOM_RTMP_SERVER" -> RTMPService::class.java
        "RECORD_LOCAL" -> RecorderService::class.java
        "MULTI_SERVER" -> MultiStreamService::class.java
        else -> null
    }

    /**
     * The go-live tab's game mode: opens [platform]'s game live set-up (GarvaVexSetupActivity, whose Go live
     * starts the live through [startGameLive]); the intent carries the platform and whatever [decorate] adds.
     */
    @JvmStatic
    fun launch(activity: Activity, prefs: SettingsStore, platform: String, decorate: (Intent) -> Unit) {
        if (configFor(platform) == null) return
        val intent = Intent(activity, GarvaVexSetupActivity::class.java).putExtra("game_live_setup_platform", platform)
        decorate(intent)
        activity.startActivity(intent)
    }

    /**
     * Starts [platform]'s game live: from API 33 the screen-capture request comes first
     * (RequestScreenCaptureActivity, which starts the service once capture is granted), below it
     * the service starts at once and asks for capture itself; the intent carries the server name
     * and whatever [decorate] adds (the set-up's settings). The service reads its stream settings
     * from [prefs]' preferences itself. False when [platform] has no game live.
     */
    @JvmStatic
    fun startGameLive(activity: Activity, prefs: SettingsStore, platform: String, decorate: (Intent) -> Unit): Boolean {
        val service = configFor(platform) ?: return false
        if (Build.VERSION.SDK_INT >= 33) {
            val intent = Intent(activity, RequestScreenCaptureActivity::class.java)
                .putExtra("SERVER", platform)
                .putExtra("EXTRA_IS_FIRST_TIME", true)
            decorate(intent)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, service).putExtra("SERVER", platform)
            decorate(intent)
            ContextCompat.startForegroundService(activity, intent)
        }
        return true
    }
}
