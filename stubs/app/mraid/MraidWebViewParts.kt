// Stand-ins for pieces of the MRAID SDK's web view (SDK pieces that can't be had): the root view its maximum size is
// measured on, the log line of a configuration change, and its chrome client.
package app.mraid

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.webkit.WebChromeClient

/** The activity's content view when [context] is an activity, else [view]'s root view. */
fun obtainRootView(context: Context, view: View): View? =
    (context as? Activity)?.findViewById(android.R.id.content) ?: view.rootView

/** Kind 1: the debug line of a configuration change. */
class AdResponseErrorListener(private val config: Configuration, private val kind: Int) : () -> String? {
    override fun invoke(): String? = "onConfigurationChanged: $config"
}

/** The web view's chrome client (kind 0); it changes none of the default behaviour. */
class ActionRunnable(val kind: Int) : WebChromeClient()
