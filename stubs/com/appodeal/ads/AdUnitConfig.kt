// Stand-in for the consent SDK's cached file kind (under a compiled name): the file's name, and loading
// its text from a cache folder (null when the folder or file is missing).
package com.appodeal.ads

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class AdUnitConfig(val fileName: String) {
    suspend fun loadFile(folder: File?): String? = withContext(Dispatchers.IO) {
        folder?.let { File(it, fileName) }?.takeIf { it.isFile }?.readText()
    }
}
