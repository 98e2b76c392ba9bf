// Stand-in for the IAB ad SDK's web link executor holder (an SDK piece that can't be had): the background thread
// app.link.UriLauncher opens web links on.
package weblinks

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class WebLinkHandler(@JvmField val kind: Int) {
    @JvmField
    val executorService: ExecutorService = Executors.newSingleThreadExecutor()
}
