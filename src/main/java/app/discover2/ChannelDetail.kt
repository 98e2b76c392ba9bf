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
