package systembars

import android.view.Window
import android.view.WindowManager

/** Lays the window out under a translucent status bar, or (false) below an opaque one. */
fun Window.statusBarTranslucent(translucent: Boolean) {
    if (translucent) addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    else clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
}
