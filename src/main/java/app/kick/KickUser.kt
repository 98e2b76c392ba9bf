package app.kick

/** The signed-in Kick user (GET /public/v1/users, read by app.live.stream.DispatchingFunction kind 6). */
data class KickUser(val id: Long, val name: String, val email: String?, val profilePicture: String?)
