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
}
