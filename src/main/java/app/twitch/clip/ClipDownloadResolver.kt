package app.twitch.clip

import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

/**
 * Maps a response of the helix `clips/downloads` endpoint to a [ClipDownloadResult].
 *
 *  - `200`: the `data[]` entry whose `clip_id` is [clipId] → [DownloadReady] with
 *    its landscape and portrait URLs (each null when absent or blank); no body,
 *    no `data` array or no matching entry → [DownloadNotFound].
 *  - `401` → [DownloadUnauthorized].
 *  - `400`/`403`/`404` → [DownloadNotFound].
 *  - any other status → [DownloadFailed].
 */
object ClipDownloadResolver {

    /**
     * @param clipId the clip the download was requested for (matched against the
     *   response's `data[].clip_id`)
     * @param json the response body, or `null`.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun resolveClipUrl(clipId: String, json: JSONObject?, code: Int): ClipDownloadResult = when (code) {
        HTTP_OK -> {
            // Entries are scanned in order and the first whose clip_id equals clipId wins; a
            // missing clip_id reads as an empty string, so it matches only an empty clipId.
            val entry = json?.optJSONArray("data")
                ?.let { data ->
                    (0 until data.length())
                        .map { data.getJSONObject(it) }
                        .firstOrNull { it.optString("clip_id") == clipId }
                }
            if (entry == null) {
                DownloadNotFound
            } else {
                DownloadReady(
                    landscapeUrl = if (entry.isNull("landscape_download_url")) {
                        null
                    } else {
                        // A blank URL is treated the same as an absent one.
                        entry.optString("landscape_download_url").takeUnless { it.isBlank() }
                    },
                    portraitUrl = if (entry.isNull("portrait_download_url")) {
                        null
                    } else {
                        entry.optString("portrait_download_url").takeUnless { it.isBlank() }
                    },
                )
            }
        }
        HTTP_UNAUTHORIZED -> DownloadUnauthorized
        // These statuses mean the clip cannot be downloaded rather than a transient failure, so
        // callers see them as not found.
        HTTP_BAD_REQUEST, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> DownloadNotFound
        else -> DownloadFailed("helix clips/downloads: HTTP $code")
    }
}
