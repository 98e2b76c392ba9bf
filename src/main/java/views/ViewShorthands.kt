package views

import android.view.View

// The screens' visibility shorthands (imported as views.show/hide/gone, as visibility.hide/show, and under the compiled package e70 by a few
// camera-live and audio pieces).

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}
