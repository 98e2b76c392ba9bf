package app.util3

/**
 * What came of opening a link: OPENED when an activity was started, FAILED when it could not be,
 * INVALID when the uri had no scheme.
 */
public enum class UrlOpenResult(@JvmField val success: Boolean) {
    OPENED(true),
    FAILED(false),
    INVALID(false)
}
