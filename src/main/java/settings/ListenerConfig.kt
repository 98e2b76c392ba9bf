package settings

/**
 * A frame-capture request on the game compositor (its RenderCache's config): [listener] is called
 * with each captured frame (a bitmap, or null), [threshold] is handed to the frame reader, and
 * [timeout] is the least gap in milliseconds between two captures.
 */
class ListenerConfig {
    var listener: ((Any?) -> Any?)? = null
    var threshold: Int = 0
    var timeout: Long = 0L
}
