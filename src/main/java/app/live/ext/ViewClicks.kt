package app.live.ext

import android.view.View

/**
 * Runs the action on every click of this view.
 */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
