package extensions

import android.content.Context
import android.widget.Toast

/** Tells [message] in a short toast (the chat steps' error answers). */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
