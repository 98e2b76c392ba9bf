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
