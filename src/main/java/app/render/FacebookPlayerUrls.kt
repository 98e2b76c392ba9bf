/*
 * Chooses an embed source or no embed for a post, embedding only public posts that carry a
 * permalink.
 */
package app.render

import app.async.PrivacyLevel
import java.net.URLEncoder

/** Builds the Facebook plugins/video.php embed URL for public posts. */
object FacebookPlayerUrls {

    val facebookHosts = setOf("facebook.com", "www.facebook.com")

    fun embedUrlFor(privacy: PrivacyLevel?, permalinkUrl: String?): EmbedResult =
        if (privacy == PrivacyLevel.PUBLIC && permalinkUrl != null) {
            // The permalink is form-encoded as the href value, so ':' and '/' become %3A and %2F.
            EmbedSource(
                "https://www.facebook.com/plugins/video.php?href=" +
                    URLEncoder.encode(permalinkUrl, "UTF-8") + "&show_text=false"
            )
        } else {
            NoEmbedResult
        }
}
