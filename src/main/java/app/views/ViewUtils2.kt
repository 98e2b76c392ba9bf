package app.views

import android.view.View
import views.gone
import views.show

/** The platform list's visibility shorthand (views.gone/show). */
object ViewUtils2 {
    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun visible(view: View) = view.show()
}
