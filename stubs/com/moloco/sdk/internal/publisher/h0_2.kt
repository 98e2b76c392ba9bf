// Stand-in for the compiled-name helper com.moloco.sdk.internal.publisher.h0_2 (one of the app's
// helpers that the build merged under an SDK name). A copies a picked
// content into a private file named after the tag, or gives null when it can't be read; N gives a
// file's content URI through the app's FileProvider (authority packageName + ".provider"), or null.
package com.moloco.sdk.internal.publisher

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object h0_2 {
    @JvmStatic
    fun A(context: Context, uri: Uri, tag: String): File? = runCatching {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val dir = File(context.filesDir, "picked").apply { mkdirs() }
        val file = File(dir, "${tag}_${System.currentTimeMillis()}")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        file
    }.getOrNull()

    @JvmStatic
    fun N(context: Context, file: File): Uri? =
        runCatching { FileProvider.getUriForFile(context, context.packageName + ".provider", file) }.getOrNull()
}
