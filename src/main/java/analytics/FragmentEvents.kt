package analytics

import androidx.fragment.app.Fragment

/** A screen fragment's analytics event (the go-live tab's logins, taps and prompts); see [Analytics.logEvent]. */
fun Fragment.logEvent(name: String, vararg params: Pair<String, Any?>) = Analytics.logEvent(this, name, *params)
