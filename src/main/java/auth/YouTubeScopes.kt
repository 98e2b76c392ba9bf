package auth

/** The OAuth scopes the app asks of Google for YouTube (the YouTube client's credentials). */
object YouTubeScopes {
    @JvmField
    val SCOPES: Array<String> = arrayOf(
        com.google.api.services.youtube.YouTubeScopes.YOUTUBE,
        com.google.api.services.youtube.YouTubeScopes.YOUTUBE_FORCE_SSL,
        com.google.api.services.youtube.YouTubeScopes.YOUTUBE_READONLY,
    )
}
