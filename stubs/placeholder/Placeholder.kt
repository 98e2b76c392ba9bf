// Stand-ins for an ad SDK's placeholder view (the SDK can't be had), where a MelviBex creative is attached once
// loaded, and its step posted to the main thread (kind 0: the placeholder was told it loaded). No creative loads.
package placeholder

import android.content.Context
import android.widget.FrameLayout
import render.TagLogger

open class PlaceholderView(context: Context) : FrameLayout(context) {
    @JvmField
    val logger = TagLogger("Placeholder")

    @JvmField
    var loaded = false
}

class PlaceholderTask(@JvmField val view: PlaceholderView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) view.loaded = true
    }
}
