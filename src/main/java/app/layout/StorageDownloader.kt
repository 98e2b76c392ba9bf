/*
 * Downloads one object from a Firebase Storage bucket through its media URL, using one OkHttp
 * client shared by all instances. It caps the bytes read, so an oversized object fails instead of
 * being held in memory.
 */
package app.layout

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class StorageDownloader(val bucket: String) {
    private val client = sharedClient.value

    /** Fetches one object of at most [maxBytes] bytes from the bucket. */
    fun download(maxBytes: Int, path: String): ByteArray {
        // The whole path, slashes included, is encoded as one segment, and the '+' that URLEncoder
        // gives for spaces becomes %20.
        val encoded = URLEncoder.encode(path, "UTF-8").replace("+", "%20")
        val request = Request.Builder()
            .url("https://firebasestorage.googleapis.com/v0/b/$bucket/o/$encoded?alt=media")
            .build()
        client.newCall(request).execute().use { response ->
            if (response.code == 404) throw LayoutException("not found: $path")
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $path")
            val body = response.body ?: throw IOException("empty body for $path")
            // An unknown length is reported as -1 and passes here; the read loop below still
            // enforces the cap.
            if (body.contentLength() > maxBytes) throw IOException("$path larger than $maxBytes")
            return body.byteStream().use { input ->
                val out = ByteArrayOutputStream()
                val buf = ByteArray(8192)
                var n: Int
                while (input.read(buf).also { n = it } >= 0) {
                    out.write(buf, 0, n)
                    // Checked after each write, so at most maxBytes plus one 8192-byte buffer is
                    // held before failing.
                    if (out.size() > maxBytes) throw IOException("$path larger than $maxBytes")
                }
                out.toByteArray()
            }
        }
    }

    companion object {
        // Shared by every StorageDownloader instance.
        val sharedClient: Lazy<OkHttpClient> = lazy {
            OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
        }
    }
}
