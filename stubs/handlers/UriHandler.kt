// Stand-ins for the IAB ad SDK's link launchers (SDK pieces that can't be had) that app.link.UriLauncher asks in
// turn: one that can handle a uri opens it and answers the handler.
package handlers

import android.content.Context
import android.net.Uri
import app.util3.Handler2

interface UriHandler {
    fun canHandle(uri: Uri): Boolean

    fun handle(context: Context, uri: Uri, handler: Handler2?)
}
