package app.live.stream

import android.content.Context
import androidx.preference.PreferenceManager
import com.dalnetix.lily.live.R
import com.google.api.services.youtube.YouTube

/**
 * Where the app reaches Google, as two settings of the app's preferences (read at each request): the sign-in
 * server ([KEY_SIGN_IN_SERVER]: the OAuth pages, the token exchange and the profile) and the YouTube Data API's
 * root ([KEY_YOUTUBE_API_ROOT]). Unset, they are Google's own addresses. The Google OAuth client's ids and secret
 * are the app's string resources, which a user fills with their own registered app's values.
 */
object GoogleEndpoints {
    /** A base URL ("http://host:port/prefix") that stands for every Google sign-in host (accounts.google.com, www.googleapis.com/oauth2, oauth2.googleapis.com). */
    const val KEY_SIGN_IN_SERVER = "google_sign_in_server"

    /** The YouTube Data API's root URL, ending in "/" (the client's default: https://youtube.googleapis.com/). */
    const val KEY_YOUTUBE_API_ROOT = "youtube_api_root"

    /** The application's context, set as the process starts (Application.onCreate). */
    @JvmStatic
    var context: Context? = null

    private fun setting(key: String): String? =
        context?.let { PreferenceManager.getDefaultSharedPreferences(it).getString(key, null) }?.takeIf { it.isNotEmpty() }

    /** Google's sign-in [url], on the set sign-in server when there is one (its scheme and host replaced). */
    @JvmStatic
    fun signIn(url: String): String {
        val server = setting(KEY_SIGN_IN_SERVER) ?: return url
        return server.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/')
    }

    /** The YouTube Data API's root URL that the clients are built on. */
    @JvmStatic
    fun apiRoot(): String = setting(KEY_YOUTUBE_API_ROOT) ?: YouTube.DEFAULT_ROOT_URL

    /** An address of the YouTube Data API given under its default root ([url]), on the set root. */
    @JvmStatic
    fun api(url: String): String = apiRoot() + url.substringAfter("://").substringAfter('/')

    /** One of the Google OAuth client's values (string resources, shipped as placeholders); empty before the start. */
    @JvmStatic
    fun client(id: Int): String = context?.getString(id) ?: ""

    @JvmStatic
    fun clientId(): String = client(R.string.google_client_id)
}
