package app.profile

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/** Files of the profile's share card. */
internal object KtFileUtils {

    /** Writes [bitmap] as PNG to the cache's "share" folder (replacing the last card) and returns the file. */
    fun savePng(context: Context, bitmap: Bitmap): File {
        val dir = File(context.cacheDir, "share").apply { mkdirs() }
        val file = File(dir, "profile_card.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
