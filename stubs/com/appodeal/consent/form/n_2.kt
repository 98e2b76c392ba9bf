// Stand-in for the Appodeal consent form's web view holder under its compiled name (the SDK can't be had): what
// LiveChatVisibilityCoroutine kind 3 reads when the form is dismissed. No consent form is shown here.
package com.appodeal.consent.form

import android.webkit.WebView

class n_2(@JvmField val b: String, @JvmField val d: (Boolean) -> Unit) {
    /** The form's shown state: set to null once it is dismissed. */
    @JvmField val h = State()

    /** The form's web view while it shows. */
    @JvmField var g: WebView? = null

    /** Releases the form's web view. */
    fun d(webView: WebView) {
        webView.destroy()
    }

    class State {
        var value: Any? = null

        fun a(value: Any?) {
            this.value = value
        }
    }
}
