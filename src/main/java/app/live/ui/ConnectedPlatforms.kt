/*
 * Orders platforms for display: YouTube, then the listed connected ones, then SAVED and SHORTS,
 * then the unconnected ones, each group keeping list order.
 */
package app.live.ui

object ConnectedPlatforms {
    val platforms: List<PlatformType> = listOf(
        PlatformType.TWITCH,
        PlatformType.FACEBOOK,
    )


    fun orderByConnection(connected: Set<PlatformType>): List<PlatformType> {
        val (linked, unlinked) = platforms.partition { it in connected }
        return listOf(PlatformType.YOUTUBE) +
            linked +
            listOf(PlatformType.SAVED, PlatformType.SHORTS) +
            unlinked
    }
}
