package rtmp.preset

/**
 * Server rule of a preset: the URL filled in for the user ([keyOnly] presets need only the stream key and
 * keep the server field locked), and the hosts a pasted server URL must match (null: any host).
 */
data class HostRule(
    val prefillUrl: String?,
    val keyOnly: Boolean,
    val hostPattern: Regex?,
)
