package views

import android.view.View
import android.widget.TextView

/** Shows the button with [text], running [onClick] on a tap. */
fun TextView.setButton(text: CharSequence, onClick: () -> Unit) {
    this.text = text
    visibility = View.VISIBLE
    setOnClickListener { onClick() }
}
