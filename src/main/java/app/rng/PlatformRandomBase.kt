package app.rng

import java.util.Random

/**
 * A Kotlin [kotlin.random.Random] drawing from the platform generator each subclass supplies
 * ([random]); [variant] is the subclass's tag, kept as given.
 */
abstract class PlatformRandomBase(@JvmField val variant: Int) : kotlin.random.Random() {
    abstract val random: Random

    /**
     * A small non-negative value; each subclass says its range.
     */
    abstract fun nextSmallLong(): Long

    // The top bitCount bits of one platform draw; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int = random.nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
}
