/*
 * The OAuth reply's access token and error fields; any of them may be null.
 */
package app.live.stream

data class TwitchOauthResponse(
    val accessToken: String?,
    val error: String?,
    val errorDescription: String?
)
