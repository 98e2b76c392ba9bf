// Stand-in for the IAB ad SDK's web link launcher (an SDK piece that can't be had): it takes no uri here, so
// app.link.UriLauncher opens web links itself; handed one, it opens it as the launcher's own fallback does.
package handlers

import android.content.Context
import android.net.Uri
import app.util3.Handler2
import app.util3.MainThread
import app.util3.openUrl

class WebUriHandler(@JvmField val dispatcher: Any?, @JvmField val executor: Any?) : UriHandler {
    constructor() : this(null, null)

    override fun canHandle(uri: Uri): Boolean = false

    override fun handle(context: Context, uri: Uri, handler: Handler2?) {
        MainThread.post(context.openUrl(uri.toString()), handler)
    }
}
