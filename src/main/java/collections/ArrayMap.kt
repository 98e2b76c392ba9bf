package collections

/**
 * ArrayMap is a key->value mapping data structure.
 * It keeps its mappings in an array data structure -- an integer array of hash
 * codes for each item, and an Object array of the key/value pairs.
 */
class ArrayMap {
    /** The number of entries in the map.  */
    var size = 0

    /** The array of hash values.  */
    var hashes: IntArray
    /** The array of keys and values.  Stored as [key1, value1, key2, value2, ...]  */
    var keyValues: Array<Any?>

    /** Returns the index of a key in the map.  */
    fun indexOf(hash: Int, key: Any?): Int {
        // Keys sit at even slots and values at odd ones, so entry i's key is at keyValues[i shl
        // 1], e.g. entry 3 at slot 6.
        val N = size

        // Important fast case: if nothing is in here, nothing to look for.
        return if (N == 0) {
            -1
        } else {
            // Binary search needs hashes sorted ascending over the first N slots; with equal
            // hashes it may land on any of them, so both directions are scanned below.
            val index = hashes.binarySearch(hash, 0, N)

            // If the hash code wasn't found, then we have no entry for this key.
            if (index < 0) index
                // If the key at the returned index matches, that's what we want.
            else if (key == keyValues[index shl 1]) index
            else {
                // Search for a matching key after the index.
                var end = index + 1
                // Equal hashes sit next to each other, so the scan stops at the first different
                // hash.
                while (end < N && hashes[end] == hash) {
                    if (key == keyValues[end shl 1]) return end
                    end++
                }

                // Search for a matching key before the index.
                for (i in index - 1 downTo 0) {
                    // Stops at the first different hash; runs of equal hashes never have gaps.
                    if (hashes[i] != hash) break
                    if (key == keyValues[i shl 1]) return i
                }

                // Key not found -- return negative value indicating where a
                // new entry for this key should go.
                end.inv()
            }
        }
    }

    /** Returns the index of a null key in the map.  */
    fun indexOfNull(): Int {
        val n = size

        // Important fast case: if nothing is in here, nothing to look for.
        return if (n == 0) {
            -1
        } else {
            // A null key is stored under hash 0, so it shares its run with any key whose
            // hashCode() is 0.
            val index = hashes.binarySearch(0, 0, n)

            // If the hash code wasn't found, then we have no entry for this key.
            if (index < 0) index
                // If the key at the returned index matches, that's what we want.
            else if (null == keyValues[index shl 1]) {
                index
            } else {
                // Search for a matching key after the index.
                var end = index + 1
                // Other keys hashing to 0 may sit in this run, so each key is compared with null.
                while (end < n && hashes[end] == 0) {
                    if (null == keyValues[end shl 1]) return end
                    end++
                }

                // Search for a matching key before the index.
                for (i in index - 1 downTo 0) {
                    if (hashes[i] != 0) break
                    if (null == keyValues[i shl 1]) return i
                }

                // Key not found -- return negative value indicating where a
                // new entry for this key should go.
                end.inv()
            }
        }
    }

    /**
     * Map equality: same size and every key maps to an equal value, with a null value matching
     * only when the other map really has the key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return try {
            when (other) {
                is ArrayMap -> {
                    if (size == other.size) {
                        val N = size
                        repeat(N) { i ->
                            val key = keyValues[i shl 1]
                            val mine = keyValues[(i shl 1) + 1]
                            val index =
                                if (key == null) other.indexOfNull()
                                else other.indexOf(key.hashCode(), key)
                            // A missing key and a key mapped to null both give null here, so the
                            // null case is checked again against the index.
                            val value = if (index >= 0) other.keyValues[(index shl 1) + 1] else null
                            if (mine == null) {
                                if (value != null ||
                                    (if (key == null) other.indexOfNull() else other.indexOf(key.hashCode(), key)) < 0
                                ) return false
                            } else if (mine != value) return false
                        }
                        true
                    } else false
                }
                is Map<*, *> -> {
                    if (size == other.size) {
                        val N = size
                        repeat(N) { i ->
                            val key = keyValues[i shl 1]
                            val mine = keyValues[(i shl 1) + 1]
                            // other[key] is null both for an absent key and a null value, which is
                            // why containsKey is checked next.
                            val value = other[key]
                            if (mine == null) {
                                if (value != null || !other.containsKey(key)) return false
                            } else if (mine != value) return false
                        }
                        true
                    }
                    else false
                }
                else -> false
            }
        } catch (e: NullPointerException) {
            // A null or class-cast failure from the other map is treated as not equal rather than
            // thrown.
            false
        } catch (e: ClassCastException) {
            false
        }
    }

    /**
     * {@inheritDoc}
     *
     * This implementation returns the sum, over all entries, of the value's
     * hash code XORed with the stored hash of its key.
     */
    override fun hashCode(): Int {
        // Copied to locals so the lambda reads one snapshot of the arrays.
        val hashes = hashes
        val keyValues = this.keyValues
        val map: (Int) -> Int = { i ->
            var v: Any? = keyValues[(i shl 1) + 1]
            v.hashCode() xor hashes[i]
        }

        // Optimization: if the backing store is empty, return 0 immediately
        val s = size

        // The sum may overflow; Int wraps, so the result is still stable. Entry order doesn't
        // affect a sum, so equal maps hash the same.
        return if (s == 0) 0
            // If not empty, use lazy sequence hashing
        else (0 until s)
            .asSequence()
            .map(map)
            .fold(0) { acc, hash -> acc + hash }
    }

    /**
     * {@inheritDoc}
     *
     * This implementation composes a string by iterating over its mappings.  If
     * this map contains itself as a key or a value, the string "(this Map)"
     * will appear in its place.
     */
    override fun toString(): String {
        if (size <= 0) return "{}"
        // 28 chars per entry is only a starting capacity; the builder grows as needed.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) buffer.append(", ")
            val key = keyValues[i shl 1]
            // Identity check keeps a map holding itself from recursing forever in toString.
            if (key !== this) buffer.append(key)
            else buffer.append("(this Map)")
            buffer.append('=')
            val value = keyValues[(i shl 1) + 1]
            if (value !== this) buffer.append(value)
            else buffer.append("(this Map)")
        }
        buffer.append('}')
        return buffer.toString()
    }

    /**
     * Empty arrays, so size 0 and every lookup takes the fast path first.
     */
    init {
        hashes = intArrayOf()
        keyValues = arrayOf()
    }
}
