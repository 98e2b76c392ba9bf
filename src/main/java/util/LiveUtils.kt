package util

import java.net.URI

/**
 * The parts of an RTMP address with its stream key at the end ("rtmp://live.restream.io/live/KEY"), as the
 * Restream game live reads the address Restream gives it.
 */
object LiveUtils {
    private fun parse(rtmp: String): URI? = try {
        URI(rtmp.trim()).takeIf { (it.scheme?.lowercase() == "rtmp" || it.scheme?.lowercase() == "rtmps") && !it.host.isNullOrEmpty() }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isRtmps(rtmp: String): Boolean = rtmp.trim().startsWith("rtmps://", ignoreCase = true)

    /** The path segments after the host: the application and, last, the stream key. */
    private fun segments(uri: URI): List<String> = uri.path.orEmpty().split('/').filter { it.isNotEmpty() }

    /** The server address without the stream key ("rtmp://live.restream.io/live"); null when it is no RTMP address. */
    @JvmStatic
    fun parseUrl(rtmp: String): String? {
        val uri = parse(rtmp) ?: return null
        val address = rtmp.trim().trimEnd('/')
        return if (segments(uri).size >= 2) address.substringBeforeLast('/') else address
    }

    /** The address's port, else the scheme's own (rtmps 443, rtmp 1935). */
    @JvmStatic
    fun parsePort(rtmp: String): Int {
        val port = parse(rtmp)?.port ?: -1
        return if (port > 0) port else if (isRtmps(rtmp)) 443 else 1935
    }

    /** The user of "rtmp://user:password@host/..."; null without one. */
    @JvmStatic
    fun parseUsername(rtmp: String): String? = parse(rtmp)?.userInfo?.substringBefore(':')?.takeIf { it.isNotEmpty() }

    /** The stream key: the last path segment after the application ("KEY"); null without one. */
    @JvmStatic
    fun parseStreamKey(rtmp: String): String? {
        val uri = parse(rtmp) ?: return null
        return if (segments(uri).size >= 2) rtmp.trim().trimEnd('/').substringAfterLast('/') else null
    }
}
