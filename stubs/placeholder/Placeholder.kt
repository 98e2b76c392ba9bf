// Stand-in for an ad SDK's step posted to the main thread for its placeholder view (placeholder.PlaceholderView; the SDK
// can't be had): kind 0, the placeholder is told its MelviBex creative loaded. No creative loads.
package placeholder

class PlaceholderTask(@JvmField val view: PlaceholderView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) view.loaded = true
    }
}
