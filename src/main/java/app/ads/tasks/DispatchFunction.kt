package app.ads.tasks

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.size

/**
 * Compressor options for an upload's image, chosen by [kind]; kind 1 (CompressIfLarge) keeps the
 * file within [maxBytes].
 */
class DispatchFunction(private val maxBytes: Long, private val kind: Int) : (Compression) -> Unit {
    override fun invoke(options: Compression) {
        if (kind == 1) options.size(maxBytes)
    }
}
