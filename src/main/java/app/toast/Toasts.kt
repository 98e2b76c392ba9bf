package app.toast

import android.content.Context
import android.widget.Toast
import app.graphics.blend.ToastHelper

/** The app's message toasts: an error stays long, information short. */
object Toasts {
    @JvmStatic
    fun showError(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showInfo(context: Context, message: String) = ToastHelper.show(context, message)
}
