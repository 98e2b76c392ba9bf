// Stand-ins for Compose geometry's reads of a packed Size or Offset (internal to compose-ui-geometry): the float in
// the upper 32 bits (width, x) and the one in the lower (height, y).
package geometry

object SizeMath {
    @JvmStatic
    fun width(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun height(packed: Long): Float = Float.fromBits(packed.toInt())
}

object OffsetMath {
    @JvmStatic
    fun x(packed: Long): Float = SizeMath.width(packed)

    @JvmStatic
    fun y(packed: Long): Float = SizeMath.height(packed)
}
