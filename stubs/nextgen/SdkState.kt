// Stand-in for the Verve next-gen SDK's state under a short package (the SDK can't be had): it is never initialized
// here and names no browser packages, so links open in an outside app.
package nextgen

object SdkState {
    @JvmField
    var initialized = false

    @JvmField
    val browserConfig = BrowserConfig()

    class BrowserConfig {
        val packages: MutableList<String> = ArrayList()
    }
}
