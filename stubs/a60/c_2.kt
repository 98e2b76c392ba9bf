// Stand-in for the Kotlin standard library's rounding under its compiled name: hands on to roundToInt.
package a60

import kotlin.math.roundToInt

object c_2 {
    @JvmStatic
    fun c(value: Float): Int = value.roundToInt()
}
