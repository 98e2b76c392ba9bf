package app.live.stream

/** What a Helix request is signed with: the client id, the user's token and the channel it acts on. */
data class Auth(val clientId: String, val accessToken: String?, val broadcasterId: String?)
