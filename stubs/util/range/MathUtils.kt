// Stand-in for the ad SDK's colour helpers (under a compiled name): the 8-bit channels of an ARGB colour.
package util.range

object MathUtils {
    @JvmStatic fun red(argb: Int): Int = (argb shr 16) and 0xff
    @JvmStatic fun green(argb: Int): Int = (argb shr 8) and 0xff
    @JvmStatic fun blue(argb: Int): Int = argb and 0xff
}
