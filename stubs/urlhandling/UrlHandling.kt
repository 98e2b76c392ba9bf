// Stand-ins for Verve's link handler under short names (the SDK can't be had): the handler with its context, which
// opens a link in another app when one takes it, its log, and its load failure listener.
package urlhandling

import android.content.Context
import android.content.Intent
import android.net.Uri

class UrlHandler(val context: Context) {
    fun canHandle(intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null

    fun openExternally(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (canHandle(intent)) {
            context.startActivity(intent)
        } else {
            HandlerLog.error("UrlHandler", "No app opens $uri", null)
        }
    }
}

object HandlerLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String?, error: Throwable?) {
        android.util.Log.e(tag, message ?: "", error)
    }
}

interface LoadFailureListener {
    fun onError(error: Exception?)
}
