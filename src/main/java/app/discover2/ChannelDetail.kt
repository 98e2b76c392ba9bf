package app.discover2

data class ChannelDetail(
    val description: String?,
    val rank: Int?,
    val weekLives: Long,
    val weekMinutes: Long,
    val live: Boolean,
    val showMenu: Boolean,
    val showManage: Boolean
)

/**
 * The detail sheet's primary button (Watch live, or the channel's platform): the channel opens on its platform
 * through the feed ([detail] as the sheet showed it); nothing happens when the feed is gone.
 */
fun com.dalnetix.lily.live.discover.data.PromotionDoc.dispatchClickAction(host: FragmentHost?, detail: ChannelDetail) {
    (host as? DiscoverFeedFragment)?.openChannel(this, detail.live)
}
