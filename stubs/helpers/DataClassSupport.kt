// Stand-in for the data-class helpers R8 outlined under a compiled name: one hash step over a Boolean
// field, and closing a toString builder with its last value.
package helpers

object DataClassSupport {
    @JvmStatic
    fun combineHash(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()
}
