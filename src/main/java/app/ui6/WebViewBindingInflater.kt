/*
 * Acts as a function from LayoutInflater to WebViewBinding.
 */
package app.ui6

import android.view.LayoutInflater
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WebViewBinding
import com.dalnetix.lily.live.R

// Inflates the web view screen and binds its single WebView
object WebViewBindingInflater : (LayoutInflater) -> WebViewBinding {

    override fun invoke(
        inflater: LayoutInflater
    ): WebViewBinding {
        // No parent is given, so the root's layout parameters are ignored and the caller attaches
        // the view.
        val root = inflater.inflate(R.layout.activity_webview, null, false)
        val findViewById: WebView? =
            root .findViewById(R.id.webview)
        // A missing webview fails at once with a NullPointerException naming the resource, and a
        // root that is not a ConstraintLayout makes the cast throw.
        return if (findViewById != null) WebViewBinding(root as ConstraintLayout, findViewById)
        else throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName
                    (R.id.webview)))
    }
}
