package rtmp.preset

/** Orders saved destinations by their last use, the most recent first. */
class RecentFirstComparator : Comparator<RtmpDestination> {
    override fun compare(a: RtmpDestination, b: RtmpDestination): Int = b.lastUsedAt.compareTo(a.lastUsedAt)
}
