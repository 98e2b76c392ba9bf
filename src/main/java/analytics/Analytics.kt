package analytics

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics events: a name and its parameters, handed to Firebase Analytics. */
object Analytics {
    @JvmStatic
    fun logEvent(context: Context, name: String, vararg params: Pair<String, Any?>) {
        FirebaseAnalytics.getInstance(context).logEvent(name, bundleOf(*params))
    }

    /** The same event from a screen fragment; nothing is logged once it has left its activity. */
    @JvmStatic
    fun logEvent(fragment: Fragment, name: String, vararg params: Pair<String, Any?>) {
        val context = fragment.context ?: return
        logEvent(context, name, *params)
    }

    /** A screen view of [screenName], logged when the screen's view is created. */
    @JvmStatic
    fun logScreen(fragment: Fragment, screenName: String) {
        logEvent(fragment, "screen_view", "screen_name" to screenName)
    }

    /** A screen view of [screenName] from an activity. */
    @JvmStatic
    fun logScreen(context: Context, screenName: String) {
        logEvent(context, "screen_view", "screen_name" to screenName)
    }

    /** The platforms a live goes out on: those its screen or service names (null: none) and [platform]. */
    @JvmStatic
    fun withPlatform(platform: String, platforms: Set<String>?): Set<String> = platforms.orEmpty() + platform

    /** A live that could not be created on [platform] from the [source] screen, with its error's kind. */
    @JvmStatic
    fun trackError(context: Context, platform: String, source: String, error: Throwable?) {
        logEvent(context, "create_live_error", "platform" to platform, "source" to source,
            "error" to error?.javaClass?.simpleName)
    }
}
