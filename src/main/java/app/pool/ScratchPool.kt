package app.pool

import arrays.ArrayPools
import arrays.IntArrayBucket

/**
 * Object pool for reusable scratch buffers keyed by [kind].
 *
 * Supported kinds:
 * - 0: byte scratch of size 4096
 * - 1: IntArrayBucket scratch
 * - 2: IntArray scratch initialized with -1
 * - any other: CharArray scratch of size 2048
 */
class ScratchPool(
    capacity: Int,
    private val kind: Int,
) : ObjectPool(capacity) {
    /**
     * Each kind must create the same shape that reset restores, because pooled and new instances
     * are handed out alike.
     */
    override fun create(): Any {
        return when (kind) {
            0 -> ByteArray(4096)
            1 -> IntArrayBucket().apply { buckets = ArrayList() }
            2 -> IntArray(64 * 12) { -1 }
            else -> CharArray(2048)
        }
    }

    override fun reset(instance: Any): Any {
        return when (kind) {
            1 -> {
                val bucket = instance as IntArrayBucket
                // Inner arrays go back to ArrayPools before the list is cleared; once cleared they
                // could no longer be released.
                for (array in bucket.buckets) {
                    ArrayPools.release(array)
                }
                bucket.buckets.clear()
                bucket
            }
            2 -> {
                val array = instance as IntArray
                // Refilling with -1 matches the state from create.
                array.fill(-1)
                array
            }
            else -> {
                // Kind 0 and other kinds get only the base reset; this override clears nothing for
                // them.
                super.reset(instance)
                instance
            }
        }
    }
}
