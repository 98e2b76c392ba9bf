// Stand-in for Compose geometry's packing of two floats in a Long (internal to compose-ui-geometry): the first in
// the upper 32 bits, the second in the lower, as Size and Offset keep them.
package ui

object SizePacking {
    @JvmStatic
    fun pack(first: Float, second: Float): Long =
        (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFFL)
}
