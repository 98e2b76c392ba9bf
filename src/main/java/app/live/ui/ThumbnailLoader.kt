/*
 * Fills the schedule screen's preview image from the chosen cover, and produces the thumbnail
 * bitmap that goes with a scheduled post. Both extensions read coverFile with a non-null
 * assertion, so they must run only after a cover is chosen. The preview needs a URI the image view
 * can open: a FileProvider URI for a file on disk, or on Android 10 and later the stored path
 * treated as a content URI once it is shown to open for reading. The thumbnail path loads the
 * cover with compression, decodes it to a bitmap, and posts the scheduled live with it. Any
 * failure leaves the thumbnail null.
 */
package app.live.ui

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.file.io.FileLoader
import app.media.CompressionOptions
import com.appodeal.ads.adapters.admobmediation.customevent.b_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

suspend fun ScheduleFacebookFragment2.setPreviewThumbnail() {
    // Throws NullPointerException when no cover is set.
    val file = FileLoader.loadFile(requireContext(), coverFile!!)

    previewThumbnail?.setImageURI(
        when {
            file == null -> null
            file.exists() -> file.providerUri()
            // A null or blank path falls to the last branch, which returns null.
            !file.absolutePath.isNullOrBlank() -> {
                val fileObj = File(file.absolutePath)
                when {
                    fileObj.exists() -> file.providerUri()
                    // On Android 10 and later, a path that is not a real file is parsed as a URI.
                    // It is used only if it opens for reading.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        val path = file.absolutePath
                        val uri = Uri.parse(path)
                        try {
                            // The descriptor only proves the URI is readable and is closed right
                            // away. A failure to close is ignored and the URI is still used.
                            b_2.z().contentResolver?.openAssetFileDescriptor(
                                /* uri = */ uri,
                                /* mode = */ "r",
                            )
                        } catch (e: FileNotFoundException) {
                            null
                        }?.let { descriptor ->
                            try {
                                descriptor.close()
                            } catch (_: IOException) {
                            }
                            uri
                        }
                    }
                    else -> null
                }
            }
            else -> null
        },
    )
}

suspend fun ScheduleFacebookFragment2.decodeCoverThumbnail() {
    val path = try {
        // Any failure while loading or compressing gives a null path, and then a null thumbnail.
        FileLoader.loadFile(requireContext(), coverFile!!, CompressionOptions(6))?.absolutePath
    } catch (_: Exception) {
        null
    }

    postScheduledLive(
        thumbnail = if (path == null) {
            null
        } else {
            try {
                // decodeFile itself returns null for data it cannot decode. The catch covers
                // thrown errors, so either way postScheduledLive still runs.
                BitmapFactory.decodeFile(path)
            } catch (_: Exception) {
                null
            }
        },
    )
}

// Content URI served by the app's utilcode file provider.
private fun File.providerUri(): Uri {
    // The authority must match a provider declared under this name. FileProvider.getUriForFile
    // throws IllegalArgumentException for an unknown authority or a file outside that provider's
    // configured paths.
    val authority = b_2.z().packageName + ".utilcode.fileprovider"
    return FileProvider.getUriForFile(b_2.z(), authority, this)
}
