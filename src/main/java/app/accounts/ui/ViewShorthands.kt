package app.accounts.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import app.graphics.blend.ToastHelper

// The account and chat rows' view shorthands (show is views.show).

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun Drawable.tint(color: Int) {
    DrawableCompat.setTint(this, color)
}

fun ImageView.loadImage(url: String?) {
    ToastHelper.loadImage(this, url)
}
