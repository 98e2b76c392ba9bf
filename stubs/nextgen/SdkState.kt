// Stand-in for Verve's NextGen SDK state under a short name: whether it is initialized (never, here) and its browser list.
package nextgen

object SdkState {
    class BrowserConfig(val packages: List<String>)

    @JvmField
    var initialized = false

    @JvmField
    var browserConfig = BrowserConfig(emptyList())
}
