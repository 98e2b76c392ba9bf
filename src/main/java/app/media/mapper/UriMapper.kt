package app.media.mapper

import android.content.res.Resources
import android.net.Uri
import imageload.Options
import imageutil.isRemoteUri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

/**
 * Converts image request data according to [kind]:
 * 0 wraps a byte array in a [ByteBuffer], 1 turns a plain file URI into a [File],
 * 2 reads an [HttpUrl], 3 turns a resource id into an `android.resource` URI,
 * 4 turns a named `android.resource` URI into one with the numeric id,
 * and any other kind parses a string into a [Uri].
 */
class UriMapper(val kind: Int) {
    /**
     * An unexpected type for the given kind throws ClassCastException here rather than returning
     * null.
     */
    fun map(data: Any, options: Options): Any? {
        return when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                var file: File? = null
                if (!uri.isRemoteUri()) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        // Only absolute paths with at least one segment, outside the bundled assets,
                        // become a File; relative, empty or asset paths yield null.
                        val firstSegment = uri.pathSegments.firstOrNull()
                        if (path.orEmpty().startsWith('/') && firstSegment != null && firstSegment != "android_asset") {
                            val plainUri = if (uri.scheme != null) uri.buildUpon().scheme(null).build() else uri
                            file = File(plainUri.toString())
                        }
                    }
                }
                file
            }
            2 -> (data as HttpUrl).h
            3 -> {
                val resId = (data as Number).toInt()
                val context = options.context
                try {
                    // Looking up the entry name checks that the id exists before a URI is built
                    // for it.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    // An unknown id yields null instead of a URI that would fail later.
                    return null
                }
                Uri.parse("android.resource://${context.packageName}/$resId")
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    // Only the "type/name" form with exactly two segments is converted; other
                    // shapes yield null.
                    if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        // This throws if the package named in the authority is not installed.
                        val resources = options.context.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val id = resources.getIdentifier(pathSegments[1], type, packageName)
                        // getIdentifier returns 0 when no such resource exists, so a bad name
                        // fails here instead of producing an id of 0.
                        check(id != 0) { "Invalid android.resource URI: $uri" }
                        return Uri.parse("android.resource://$packageName/$id")
                    }
                }
                null
            }
            else -> Uri.parse(data as String)
        }
    }
}
