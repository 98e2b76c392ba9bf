/*
 * Lets one FileFilter class serve two callers. Mode 0 passes owner and the file to u6_2.g.a. Any
 * other mode casts owner to CacheManager, failing on a mismatch, then judges the file by
 * StringsKt.R applied to its base name.
 */
package app.render2

import app.cache3.CacheManager
import com.chartboost.sdk.impl.u6_2
import files.FileNameUtils
import java.io.File
import java.io.FileFilter
import kotlin.text.StringsKt

class FileFilterAdapter(
    val owner: Any,
    val mode: Int
) : FileFilter {
    override fun accept(f: File) = when (mode) {
        0 -> u6_2.g.a(owner as u6_2, f)
        else -> {
            owner as CacheManager
            StringsKt.R(FileNameUtils.baseName(f))
        }
    }
}
