package app.live.stream

/** What an implicit-grant OAuth redirect carried: the token, or the error and its description. */
data class OAuthRedirect(val accessToken: String?, val error: String?, val errorDescription: String?)
