/*
 * Builds a log message about view tracking for the given view, choosing the text from `kind`;
 * because the message is a function, the string is only formatted when `invoke` is called.
 */
package view.tracking

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * Kinds 0, 2 and 9 give a start message, and kinds 4 to 8 describe a failed check. Kinds 1 and 3
 * give a stop message, as does any other value such as 10 or -1, for example "Stop tracking - "
 * followed by the view's `toString()`.
 */
class ViewTrackingLog(val view: View, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> "Start tracking - $view"
            1 -> "Stop tracking - $view"
            2 -> "Start tracking - $view"
            3 -> "Stop tracking - $view"
            4 -> "Check failed: view visibility (false), must be true - $view"
            5 -> "Check failed: view window focus (false), must be true - $view"
            6 -> "Check failed: view is completely clipped - $view"
            7 -> "Check failed: content or root layout not found - $view"
            8 -> "Check failed: view is out of current window - $view"
            9 -> "Start tracking - $view"
            else -> "Stop tracking - $view"
        }
    }
}
