// Stand-in (called members only) for the Verve next-gen SDK's link handler under a short package (the SDK can't be
// had): the context it opens links from, an outside app's view of a link, and whether an intent has a handler.
package urlhandling

import android.content.Context
import android.content.Intent
import android.net.Uri

class UrlHandler(val context: Context) {
    fun openExternally(uri: Uri) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    fun canHandle(intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null
}
