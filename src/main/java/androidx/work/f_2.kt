/*
 * Immutable value holding a network type, four flags, two long delays and a set. It compares and
 * hashes over all eight fields, and its companion provides a default with no requirements.
 */
package androidx.work

class f_2(
    requiredNetworkType: NetworkType,
    batteryNotLow: Boolean,
    charging: Boolean,
    deviceIdle: Boolean,
    storageNotLow: Boolean,
    triggerMaxContentDelay: Long,
    triggerContentUpdateDelay: Long,
    contentUriTriggers: Set<*>,
) {
    @JvmField
    val a: NetworkType = requiredNetworkType

    @JvmField
    val b: Boolean = batteryNotLow

    @JvmField
    val c: Boolean = charging

    @JvmField
    val d: Boolean = deviceIdle

    @JvmField
    val e: Boolean = storageNotLow

    @JvmField
    val f: Long = triggerMaxContentDelay

    @JvmField
    val g: Long = triggerContentUpdateDelay

    @JvmField
    val h: Set<*> = contentUriTriggers

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a plain one.
        if (other == null || javaClass != other.javaClass) return false

        other as f_2

        if (b != other.b) return false
        if (c != other.c) return false
        if (d != other.d) return false
        if (e != other.e) return false
        if (f != other.f) return false
        if (g != other.g) return false
        if (a != other.a) return false
        return h == other.h
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + (if (b) 1 else 0)
        result = 31 * result + (if (c) 1 else 0)
        result = 31 * result + (if (d) 1 else 0)
        result = 31 * result + (if (e) 1 else 0)
        // Folds the long into an int by xoring its high and low halves. For f = -1 this gives
        // 0xFFFFFFFF00000000, whose low 32 bits are 0.
        result = 31 * result + (f xor (f ushr 32)).toInt()
        result = 31 * result + (g xor (g ushr 32)).toInt()
        // Uses the set's own hash, which keeps hashing consistent with the set equality used in
        // equals.
        result = 31 * result + h.hashCode()
        return result
    }

    companion object {
        /**
         * The default uses NOT_REQUIRED, all four flags false, both delays -1 and an empty set.
         */
        @JvmField
        val i = f_2(NetworkType.NOT_REQUIRED, false, false, false, false, -1, -1, emptySet<Any?>())
    }
}
