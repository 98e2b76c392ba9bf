package rtmp

import android.content.Context
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.RtmpData
import com.dalnetix.lily.live.model.UserModel
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpPresets
import rtmp.preset.RtmpUrlUtils

/**
 * The RTMP role of the multi-role app.ads.callbacks.TaskHandler (its kind 14, built from a context and the
 * destination store): the custom RTMP destination as an account row and as the parts a publisher connects to.
 */
class RtmpRepository(private val context: Context, val destinationStore: DestinationStore) {

    fun getUser(): UserModel? = getCustomRtmpUser()

    /** The active destination as the "CUSTOM_RTMP_SERVER" account, its stream key masked; null when none is set up. */
    fun getCustomRtmpUser(): UserModel? {
        val destination = destinationStore.activeDestination() ?: return null
        val preset = RtmpPresets.presetsById[destination.presetId]
        val title: String
        if (preset == null || preset.id == "custom") {
            var ownServer = context.getString(R.string.home_tile_rtmp_own_server)
            val host = RtmpUrlUtils.extractHost(destination.serverUrl)
            if (host != null) {
                ownServer = context.getString(R.string.home_tile_rtmp_own_server_host, ownServer, host)
            }
            title = ownServer
        } else {
            title = context.getString(preset.nameRes)
        }
        val key = destination.streamKey
        val maskedKey = context.getString(
            R.string.rtmp_key_masked,
            if (key.length == 0) "" else if (key.length <= 4) "\u2022\u2022\u2022\u2022" else "\u2026" + key.takeLast(4)
        )
        val enabledProviderIds = destinationStore.destinations().filter { it.isConfigured }.map { it.presetId }
        return UserModel(
            "CUSTOM_RTMP_SERVER", title, null, maskedKey, false, destination.presetId, null, null, null,
            enabledProviderIds
        )
    }

    /** The active destination split into host, port (1935, or 443 for rtmps, unless given), app ("live" if none) and key. */
    fun getRtmpData(): RtmpData? {
        val destination = destinationStore.activeDestination() ?: return null
        val url = destination.serverUrl.trim()
        val host = RtmpUrlUtils.extractHost(url) ?: return null
        val afterScheme = url.substringAfter("://", url)
        val port = afterScheme.substringBefore('/', afterScheme).substringAfter(':', "").toIntOrNull()
            ?: if (url.startsWith("rtmps", ignoreCase = true)) 443 else 1935
        var app: String? = null
        if (url.contains("://", false)) {
            val path = afterScheme.substringAfter('/', "").trimEnd('/')
            if (path.length > 0) {
                app = path
            }
        }
        // Leading slashes are removed so that joining the key to the app path never doubles the slash.
        val streamKey = destination.streamKey.trim().trimStart('/')
        return RtmpData(host, port, app ?: "live", streamKey)
    }
}
