package app.live.stream

/** Super Chat / Super Sticker accent colours by YouTube's tier (1 blue ... 7 red), as opaque ARGB. */
object ActivityTracker {
    val tierLevels = listOf(
        0xFF1E88E5.toInt(), 0xFF00E5FF.toInt(), 0xFF1DE9B6.toInt(), 0xFFFFCA28.toInt(),
        0xFFF57C00.toInt(), 0xFFE91E63.toInt(), 0xFFE62117.toInt(),
    )
}
