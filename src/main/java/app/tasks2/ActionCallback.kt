package app.tasks2

import android.content.Context
import android.net.Uri
import app.util3.Handler2
import app.util3.MainThread
import app.util3.openUrl
import weblinks.WebLinkHandler

/**
 * Opens a web link off the caller's thread (app.link.UriLauncher runs it on its executor) and
 * hands what came of it to the handler on the main thread.
 */
class ActionCallback(
    @JvmField val executor: WebLinkHandler,
    @JvmField val context: Context,
    @JvmField val uri: Uri,
    @JvmField val handler: Handler2?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        MainThread.post(context.openUrl(uri.toString()), handler)
    }
}
