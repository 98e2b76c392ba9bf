// Stand-in for the IAB ad SDK's app link launcher (an SDK piece that can't be had): it takes no uri here, so
// app.link.UriLauncher opens links itself; handed one, it opens it as the launcher's own fallback does.
package handlers

import android.content.Context
import android.net.Uri
import app.util3.Handler2
import app.util3.MainThread
import app.util3.openUrl

class ParsedUriHandler(@JvmField val dispatcher: Any?, @JvmField val parser: Any?) : UriHandler {
    override fun canHandle(uri: Uri): Boolean = false

    override fun handle(context: Context, uri: Uri, handler: Handler2?) {
        MainThread.post(context.openUrl(uri.toString()), handler)
    }
}
