// Stand-in for the MRAID SDK's error (an SDK piece that can't be had): a numeric code and its message, as the
// controller hands it to the view's callbacks.
package app.errors

class MelvibexError(@JvmField val code: Int, @JvmField val message: String?) {
    override fun toString(): String = "MelvibexError(code=$code, message=$message)"
}
