/*
 * Shared constants: the Google OAuth client id, PKCE parameters, the page permissions a token must
 * carry, a default directory under DCIM and compiled RTMP/RTMPS URL patterns.
 */
package app.config

import android.os.Environment

import java.util.Objects
import java.util.regex.Pattern

/**
 * Application-wide constants.
 */
object AppConstants {
    // File sizes
    private val GIGABYTE = Math.pow(1024.0, 3.0)

    // OAuth
    /** The Google OAuth client's id: the string resource google_client_id, one's own registered app's. */
    val GOOGLE_CLIENT_ID: String get() = app.live.stream.GoogleEndpoints.clientId()
    const val YOUTUBE_CHANNEL_TYPE = "YOUTUBE_CHANNEL_TYPE"
    const val GOOGLE_ACCOUNT_TYPE = "GOOGLE_ACCOUNT_TYPE"

    // OAuth 2.0 params
    const val DIGEST_ALGORITHM = "SHA-256"
    /**
     * The PKCE method name that goes with the SHA-256 digest above.
     */
    const val CODE_CHALLENGE_METHOD = "S256"

    // Page permissions
    const val REQUIRED_ACCESS_TOKEN_PERMISSION = "pages_show_list"
    const val REQUIRED_MANAGE_POSTS_TOKEN_PERMISSION = "pages_manage_posts"
    const val REQUIRED_READ_ENGAGEMENT_PERMISSION = "pages_read_engagement"
    /**
     * Lists all three permission constants above, in this order: show list, read engagement,
     * manage posts.
     */
    val REQUIRED_PERMISSIONS = listOf(
        REQUIRED_ACCESS_TOKEN_PERMISSION,
        REQUIRED_READ_ENGAGEMENT_PERMISSION,
        REQUIRED_MANAGE_POSTS_TOKEN_PERMISSION
    )

    /**
     * Objects.toString turns a null directory into the text "null" rather than throwing.
     */
    private val DEFAULT_STREAM_DESTINATION: String =
        Objects.toString(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
        )

    // Stream URL patterns
    private val RTMP_URL_PATTERN: Pattern = Pattern.compile("^rtmp://([^/:]+)*/([^/]+)")
    private val RTMP_URL_WITH_PORT_PATTERN: Pattern = Pattern.compile("^rtmp://([^/:]+)(?::(\\d+))*/([^/]+)")
    private val RTMPS_URL_WITH_PORT_PATTERN: Pattern = Pattern.compile("^rtmps://([^/:]+)(?::(\\d+))*/([^/]+)")
    private val RTMPS_URL_PATTERN: Pattern = Pattern.compile("^rtmps://([^/:]+)*/([^/]+)")
}
