package rtmp.preset

/**
 * A saved RTMP publish target; [presetId] refers to an [RtmpPreset].
 * [toString] shows only the server host and a masked stream key.
 */
data class RtmpDestination(
    val presetId: String,
    val serverUrl: String,
    val streamKey: String,
    val orientation: StreamOrientation,
    val resolution: String,
    val lastUsedAt: Long,
    val createdAt: Long,
) {
    /**
     * Both fields must hold non-whitespace text; a destination with only one of them filled in is
     * not configured.
     */
    val isConfigured: Boolean
        get() = serverUrl.isNotBlank() && streamKey.isNotBlank()

    /**
     * The full stream key never appears in the text. Keys longer than 4 characters show "…" plus
     * their last four, for example "abcdef123" becomes "…f123"; keys of 1 to 4 characters show
     * "••••" so none of their characters is revealed; an empty key shows nothing. The server URL
     * is reduced to its host, and createdAt is left out.
     */
    override fun toString(): String =
        "RtmpDestination(presetId=$presetId, host=${RtmpUrlUtils.extractHost(serverUrl)}, " +
            "key=${streamKey.takeLast(4).let { if (streamKey.length > 4) "…$it" else if (streamKey.isEmpty()) "" else "••••" }}, " +
            "orientation=$orientation, resolution=$resolution, lastUsedAt=$lastUsedAt)"
}
