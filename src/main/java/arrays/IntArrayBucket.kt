package arrays

/**
 * A scratch list of int arrays that app.pool.ScratchPool (kind 1) hands out; on reset its arrays go
 * back to [ArrayPools] and the list is cleared.
 */
class IntArrayBucket {
    lateinit var buckets: ArrayList<IntArray>
}
