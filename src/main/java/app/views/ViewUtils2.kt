package app.views

import android.view.View
import views.gone
import views.show

/** The platform lists' visibility shorthand (views.gone/show). */
object ViewUtils2 {
    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun visible(view: View) = view.show()

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.gone()

    @JvmStatic
    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }
}
