package utils

import android.content.Context
import androidx.fragment.app.Fragment
import app.graphics.blend.ToastHelper

/** The network check before going live (ToastHelper.isNetworkAvailable). */
fun Context.isNetworkAvailable(): Boolean = ToastHelper.isNetworkAvailable(this)

/** A short message from a screen fragment; nothing shows once it has left its activity. */
fun Fragment.showToast(message: String) = ToastHelper.showToast(this, message)
