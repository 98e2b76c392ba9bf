package rtmp.preset

// The RTMP preset editor's field checks (RtmpPresetEditor.parseServer/parseKey), under the names its
// files use for them.

/** What the server field holds. */
sealed interface AdvertisingIdManager

/** The server field is empty. */
object OrientationProperties : AdvertisingIdManager

/** The server field holds something that looks like a stream key, not a server URL. */
object EglWindow : AdvertisingIdManager

/** What the stream-key field holds. */
sealed interface Event2

/** The key field is empty. */
object CacheManager : Event2

/** The key field holds a URL (the two fields look swapped). */
object Callback2 : Event2

/** The server field holds whitespace. */
object FlowCollectorWrapper : AdvertisingIdManager

/** The server field looks like a host name without an rtmp:// or rtmps:// scheme. */
object AdvertisingIdProvider : AdvertisingIdManager

/** The server field has a scheme other than rtmp or rtmps. */
object ActionPayload : AdvertisingIdManager

/** The server field is an rtmp URL that does not parse (bad host or port). */
object DeviceStats : AdvertisingIdManager

/**
 * The server field is a valid rtmp/rtmps URL; [matchesPlatform] tells whether its host is the preset's
 * (null when the preset has no host rule).
 */
data class AdvertisingIdProviderPrimary(val matchesPlatform: Boolean?) : AdvertisingIdManager

/** The key field holds whitespace. */
object FacebookRepository : Event2

/** The key field holds a plain stream key. */
object BroadcastStore : Event2
