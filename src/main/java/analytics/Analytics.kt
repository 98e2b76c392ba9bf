package analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics events: a name and its parameters, handed to Firebase Analytics. */
object Analytics {
    @JvmStatic
    fun logEvent(context: Context, name: String, vararg params: Pair<String, Any?>) {
        FirebaseAnalytics.getInstance(context).logEvent(name, bundleOf(*params))
    }

    /** A screen view: the screen's name and class, as Firebase's screen_view event. */
    @JvmStatic
    fun logScreen(context: Context, screenName: String) {
        logEvent(context, "screen_view", "screen_name" to screenName, "screen_class" to screenName)
    }
}
