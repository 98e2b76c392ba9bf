// Stand-in for the compiled-name helper com.moloco.sdk.internal.publisher.h0_2 (one of the app's
// helpers that the build merged under an SDK name). Only A is called here: it copies a picked
// content into a private file named after the tag, or gives null when it can't be read.
package com.moloco.sdk.internal.publisher

import android.content.Context
import android.net.Uri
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
}
