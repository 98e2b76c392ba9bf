// Stand-in for Compose's packed Offset under a compiled name (its packed value is internal to the served
// library): x in the high 32 bits and y in the low, as float bits.
package geometry

class PackedPoint(val packedValue: Long) {
    companion object {
        fun xOf(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

        fun yOf(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())
    }
}
