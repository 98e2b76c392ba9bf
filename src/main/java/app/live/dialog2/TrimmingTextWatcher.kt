/*
 * Watches text edits but acts only after each change. It trims the text, and if an
 * OutOfMemoryError occurs while touching the trimmed copy, it calls
 * CallbackAdapter.resetAllListeners.
 */
package app.live.dialog2

import android.text.Editable
import android.text.TextWatcher
import appcontext.AppContext
import ad.view.CallbackAdapter

class TrimmingTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the text null through toString.
        val input = s.toString().trim()
        try {
            input.toString().javaClass
        } catch (e: OutOfMemoryError) {
            AppContext.instance.javaClass
            CallbackAdapter.resetAllListeners()
        }
    }
}
