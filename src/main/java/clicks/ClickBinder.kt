package clicks

import android.view.View
import click.setOnSingleClickListener

/** Binds a click listener that runs once per second at most (click.setOnSingleClickListener). */
object ClickBinder {
    @JvmStatic
    fun bind(view: View, listener: View.OnClickListener) {
        view.setOnSingleClickListener { listener.onClick(view) }
    }
}
