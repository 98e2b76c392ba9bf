package app.encoding

import android.util.Base64

/** Base64 in the URL-safe alphabet, without padding or line breaks (as PKCE verifiers and states need). */
object UrlSafeBase64 {
    fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
