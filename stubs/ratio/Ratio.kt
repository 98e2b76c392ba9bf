// Stand-in for a camera library's aspect ratio (an otaliastudios CameraView AspectRatio-like class under another
// name): width over height (io.sentry.metrics.c_2 kind 28).
package ratio

class Ratio private constructor(@JvmField val x: Int, @JvmField val y: Int) {
    fun toFloat(): Float = x.toFloat() / y

    companion object {
        @JvmStatic
        fun of(x: Int, y: Int): Ratio = Ratio(x, y)
    }
}
