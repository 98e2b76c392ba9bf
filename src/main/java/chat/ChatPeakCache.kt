package chat

/**
 * The live's viewer peaks from the viewer-count samples added (app.live.summary.ChatMessageCache's
 * peakStore): each destination's highest count, by platform in the order first seen
 * (dedupedMessages), and the highest total (lastPeakCount; null until a sample is added).
 */
class ChatPeakCache {
    var dedupedMessages: LinkedHashMap<Any, Any> = LinkedHashMap()
    var lastPeakCount: Int? = null

    /** Takes one sample: the viewer count of each destination that gave one (an empty sample counts as 0 viewers). */
    fun add(sample: Map<*, Int>) {
        for ((platform, count) in sample) {
            val peak = dedupedMessages[platform ?: continue] as Int?
            if (peak == null || count > peak) dedupedMessages[platform] = count
        }
        val total = sample.values.sum()
        lastPeakCount = maxOf(lastPeakCount ?: total, total)
    }
}
